package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.AreaInfo;

/**
 * Call-log rows (item_contact): the cached name and the number.
 */
public class CallLogAdapter extends RowAdapter<AreaInfo> {

    public CallLogAdapter(ArrayList<AreaInfo> items) {
        super(items, R.layout.item_contact);
    }

    @Override
    void bind(ViewHolder holder, AreaInfo item) {
        // name is null for numbers with no cached contact name, leaving the row's name empty.
        holder.tvName.setText(item.name);
        holder.tvNumber.setText(item.code);
    }
}
