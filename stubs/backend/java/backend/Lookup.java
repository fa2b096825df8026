// Backend stand-in for lookup.example: searches records.csv plus subscribed records by number or CNIC, answers an HTML table.
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Lookup {

    /** Record fields, in the order of records.csv and of the cells in the answer. */
    private static final String[] FIELDS = {"number", "date", "name", "firstname", "lastname", "cnic", "city", "address"};
    /** Records keyed by the digits of number and CNIC, so a record sent back by the app is not stored twice. */
    private static Map<String, String[]> records;

    static Backend.Response handle(Backend.Request req) throws IOException {
        if (!req.path.endsWith("search_num.php")) return new Backend.Response(404, "text/plain", "not found");
        String num = Backend.Request.params(req.query, true).get("num");
        StringBuilder html = new StringBuilder("<html><head><title>Search</title></head><body><table>\n");
        for (String[] r : search(num == null ? "" : digits(num))) {
            html.append("<tr>");
            for (int i = 0; i < FIELDS.length; i++) {
                if (!r[i].isEmpty()) html.append("<td class=\"").append(FIELDS[i]).append("\">").append(escape(r[i])).append("</td>");
            }
            html.append("</tr>\n");
        }
        html.append("</table></body></html>\n");
        return new Backend.Response(200, "text/html; charset=utf-8", html.toString());
    }

    private static synchronized List<String[]> search(String digits) throws IOException {
        List<String[]> found = new ArrayList<>();
        if (digits.isEmpty()) return found;
        for (String[] r : records().values()) {
            if (digits.equals(digits(r[0])) || digits.equals(digits(r[5]))) found.add(r);
        }
        return found;
    }

    /** Keeps a record (fields as FIELDS) unless one with the same number and CNIC is already known. */
    static synchronized void keep(String[] record) throws IOException {
        Map<String, String[]> all = records();
        String key = digits(record[0]) + "|" + digits(record[5]);
        if (!all.containsKey(key)) all.put(key, record);
    }

    private static Map<String, String[]> records() throws IOException {
        if (records == null) {
            records = new LinkedHashMap<>();
            for (String line : Api.readLines("/backend/records.csv")) {
                String[] r = line.split(",", -1);
                for (int i = 0; i < r.length; i++) r[i] = r[i].trim();
                records.put(digits(r[0]) + "|" + digits(r[5]), r);
            }
        }
        return records;
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
