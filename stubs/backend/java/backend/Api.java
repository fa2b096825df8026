// Backend stand-in for api.example: countries and number details from libphonenumber, and /subscribe.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

class Api {

    private static final PhoneNumberUtil UTIL = PhoneNumberUtil.getInstance();
    private static Map<String, String[]> coordinates;

    static Backend.Response handle(Backend.Request req) throws IOException {
        if (req.method.equals("GET") && req.path.equals("/countries")) return json(countries());
        if (req.method.equals("GET") && req.path.equals("/number")) return json(number(Backend.Request.params(req.query, false)));
        if (req.method.equals("POST") && req.path.equals("/subscribe")) {
            Map<String, String> form = Backend.Request.params(new String(req.body, StandardCharsets.UTF_8), false);
            return json(subscribe(form.get("data")));
        }
        return new Backend.Response(404, "text/plain", "not found");
    }

    private static Backend.Response json(JsonObject o) {
        return new Backend.Response(200, "application/json; charset=utf-8", new Gson().toJson(o));
    }

    private static JsonObject envelope(boolean error, String message, JsonArray result) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        o.add("result", result);
        return o;
    }

    private static JsonObject countries() {
        TreeMap<String, String> byName = new TreeMap<>(Collator.getInstance(Locale.ENGLISH));
        for (String region : UTIL.getSupportedRegions()) {
            byName.put(new Locale("", region).getDisplayCountry(Locale.ENGLISH), region);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, String> e : byName.entrySet()) {
            JsonObject kv = new JsonObject();
            kv.addProperty("key", e.getKey());
            kv.addProperty("value", e.getValue());
            result.add(kv);
        }
        return envelope(false, "", result);
    }

    private static JsonObject number(Map<String, String> params) throws IOException {
        String country = params.containsKey("country") ? params.get("country").toUpperCase(Locale.ROOT) : "ZZ";
        PhoneNumber n;
        try {
            n = UTIL.parse(params.get("number"), country);
        } catch (Exception e) {
            return envelope(true, "Cannot parse number: " + e.getMessage(), new JsonArray());
        }
        if (!UTIL.isValidNumber(n)) return envelope(true, "Not a valid number", new JsonArray());
        String region = UTIL.getRegionCodeForNumber(n);
        String carrier = PhoneNumberToCarrierMapper.getInstance().getNameForNumber(n, Locale.ENGLISH);
        String city = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(n, Locale.ENGLISH);
        String logo = carrier.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        JsonObject t = new JsonObject();
        t.addProperty("number", UTIL.format(n, PhoneNumberUtil.PhoneNumberFormat.E164));
        t.addProperty("carrierName", carrier);
        t.addProperty("countryCode", region);
        t.addProperty("countryCallingCode", "+" + n.getCountryCode());
        t.addProperty("numberType", UTIL.getNumberType(n).name());
        t.addProperty("regionName", new Locale("", region).getDisplayCountry(Locale.ENGLISH));
        t.addProperty("city", city);
        t.addProperty("imageUrl", (logo.isEmpty() ? "unknown" : logo) + ".png");
        String[] at = coordinates().containsKey(city) ? coordinates().get(city) : coordinates().get(region);
        if (at != null) {
            t.addProperty("latitude", at[0]);
            t.addProperty("longitude", at[1]);
        }
        JsonArray result = new JsonArray();
        result.add(t);
        return envelope(false, "", result);
    }

    /** coordinates.csv: "key,lat,lng" where key (a region code or geocoder place) may itself hold commas. */
    private static synchronized Map<String, String[]> coordinates() throws IOException {
        if (coordinates == null) {
            coordinates = new HashMap<>();
            for (String line : readLines("/backend/coordinates.csv")) {
                int lng = line.lastIndexOf(','), lat = line.lastIndexOf(',', lng - 1);
                coordinates.put(line.substring(0, lat).trim(),
                        new String[]{line.substring(lat + 1, lng).trim(), line.substring(lng + 1).trim()});
            }
        }
        return coordinates;
    }

    /** The lines of a resource that are neither empty nor start with '#' (the header is a # line). */
    static List<String> readLines(String resource) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Api.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (!l.trim().isEmpty() && !l.startsWith("#")) lines.add(l);
            }
        }
        return lines;
    }

    /** Maps both record schemas (number/name/cnic/address/date and timezone/zipCode/description/website/state). */
    private static JsonObject subscribe(String data) throws IOException {
        int kept = 0;
        if (data != null) {
            for (JsonElement e : JsonParser.parseString(data).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String number = either(o, "number", "timezone");
                if (number.isEmpty()) continue;
                Lookup.keep(new String[]{number, either(o, "date", "state"), either(o, "name", "zipCode"), "", "",
                        either(o, "cnic", "description"), either(o, "city", "city"), either(o, "address", "website")});
                kept++;
            }
        }
        return envelope(false, "saved " + kept, new JsonArray());
    }

    private static String either(JsonObject o, String first, String second) {
        for (String k : new String[]{first, second}) {
            if (o.has(k) && o.get(k).isJsonPrimitive() && !o.get(k).getAsString().isEmpty()) return o.get(k).getAsString();
        }
        return "";
    }
}
