package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

/**
 * Adds the list, title and banner bindings on top of the base ones, and routes ivBack clicks to
 * onBack.
 */
public class ContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactActivity target;

  private View backView;

  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rvCallLog = Utils.findRequiredViewAsType(source, R.id.rvCallLog, "field 'rvCallLog'", RecyclerView.class);
    // This assigns ContactActivity's own tvTitle, which hides the base field. The super call
    // already set the base one from the same view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mAdView= Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
      view=Utils.findRequiredView(source,R.id.ivBack, "method 'onBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onBack();
          }
      });
  }
}
