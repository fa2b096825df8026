/*
 * Connects TrackNumberActivity's view fields and its back-button click by finding views by id in
 * the inflated layout. The constructor lets the parent binding handle the base screen's views
 * first, then assigns each field declared on the activity, and finally attaches a click listener
 * to ivBack that calls the activity's back().
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Extends the parent screen's binding, so super() binds the inherited views before these fields
 * are set.
 */
public class TrackNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields this binding assigns.
     */
    private TrackNumberActivity target;

    /**
     * The ivBack view, kept with the click listener attached to it.
     */
    private View backView;

    public TrackNumberActivity_ViewBinding(final TrackNumberActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws an exception naming the field when the id is missing from the layout
        // or the view is not of the given class, so a layout mismatch shows up as soon as the
        // screen opens.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
        target.tvCarrierName = Utils.findRequiredViewAsType(source, R.id.tvCarrierName, "field 'tvCarrierName'", TextView.class);
        target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tvPlaceholder, "field 'tvPlaceholder'", TextView.class);
        target.tvRegionName = Utils.findRequiredViewAsType(source, R.id.tvRegionName, "field 'tvRegionName'", TextView.class);
        target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.tvNumBerType = Utils.findRequiredViewAsType(source, R.id.tvNumBerType, "field 'tvNumBerType'", TextView.class);
        target.ivServiceProvider = Utils.findRequiredViewAsType(source, R.id.ivServiceProvider, "field 'ivServiceProvider'", ImageView.class);
        target.llTrack = Utils.findRequiredView(source, R.id.llTrack, "field 'llTrack'");
        target.llTrueTrack = Utils.findRequiredView(source, R.id.llTrueTrack, "field 'llTrueTrack'");
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tvNumber1, "field 'tvNumber1'", TextView.class);
        target.tvName1 = Utils.findRequiredViewAsType(source, R.id.tvName1, "field 'tvName1'", TextView.class);
        target.tvCnic = Utils.findRequiredViewAsType(source, R.id.tvCnic, "field 'tvCnic'", TextView.class);
        target.tvCity1 = Utils.findRequiredViewAsType(source, R.id.tvCity1, "field 'tvCity1'", TextView.class);

        backView = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast
        // double tap calls back() only once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }
}
