package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.CarrierInfo;

/**
 * Contact rows (item_contact): the display name and the number.
 */
public class ContactAdapter extends RowAdapter<CarrierInfo> {

    public ContactAdapter(ArrayList<CarrierInfo> items) {
        super(items, R.layout.item_contact);
    }

    @Override
    void bind(ViewHolder holder, CarrierInfo item) {
        holder.tvName.setText(item.name);
        // title holds the phone number. A contact with several numbers gives one row for each.
        holder.tvNumber.setText(item.title);
    }
}
