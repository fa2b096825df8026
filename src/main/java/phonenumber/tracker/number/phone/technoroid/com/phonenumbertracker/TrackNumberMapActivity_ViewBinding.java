/*
 * Connects TrackNumberMapActivity to its layout. The constructor looks up each view by id in the
 * source view, assigns it to the activity's matching field and attaches the back button's click
 * handler. The superclass constructor runs first, so BaseActivity's own bindings are set up too.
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

public class TrackNumberMapActivity_ViewBinding extends phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.BaseActivity_ViewBinding {
  private phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.TrackNumberMapActivity target;

  private View viewBack;

  /**
   * Each lookup here is a required one, so a layout missing any of these ids makes construction
   * fail instead of leaving a field null; the description string names the field or method in that
   * failure.
   */
  public TrackNumberMapActivity_ViewBinding(final phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker.TrackNumberMapActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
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
    target.llMap = Utils.findRequiredView(source, R.id.llMap, "field 'llMap'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", AVLoadingIndicatorView.class);
    // The back button is not stored on the activity, only wired to a click; the
    // DebouncingOnClickListener drops repeat clicks that arrive close together, and each accepted
    // click calls back().
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }
}
