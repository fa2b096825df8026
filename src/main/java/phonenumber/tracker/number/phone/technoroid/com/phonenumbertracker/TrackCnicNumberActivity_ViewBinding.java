/*
 * Assigns TrackCnicNumberActivity's bound fields from a source view and wires its back button,
 * after the parent binding runs through super. Each findRequiredViewAsType call needs the id to
 * exist with the given type, and its string names the field in the failure message. A click on
 * ivBack calls target.back() through DebouncingOnClickListener, which drops rapid repeat clicks.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TrackCnicNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TrackCnicNumberActivity target;

  /**
   * Kept so the binding holds the view its listener was set on.
   */
  private View backView;

  public TrackCnicNumberActivity_ViewBinding(final TrackCnicNumberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llTrueTrack = Utils.findRequiredViewAsType(source, R.id.llRecord, "field 'llTrueTrack'", LinearLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.tvPlaceholder = Utils.findRequiredViewAsType(source, R.id.tvPlaceholder, "field 'tvPlaceholder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }
}
