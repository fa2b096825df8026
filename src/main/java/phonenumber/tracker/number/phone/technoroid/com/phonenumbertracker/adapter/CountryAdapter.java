package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.adapter;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

import java.util.ArrayList;

import phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.model.KeyValue;

/**
 * Country rows (item_country): the name and the value (ISO or calling code).
 */
public class CountryAdapter extends RowAdapter<KeyValue> {

    public CountryAdapter(ArrayList<KeyValue> items) {
        super(items, R.layout.item_country);
    }

    @Override
    void bind(ViewHolder holder, KeyValue item) {
        // Two spaces separate label and value, for example "Germany (DE)  +49". Only tvName is
        // filled here.
        holder.tvName.setText(item.key + "  " + item.value);
    }
}
