package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

/**
 * Binds DashboardActivity's fields on top of the base ones and wires each menu view to its
 * click method.
 */
public class DashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DashboardActivity target;

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    // The base binding fills the shared fields first; this class adds the dashboard's own.
    super(target, source);

    this.target = target;

    // Reused for each view that only needs a click listener.
    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type, so the
    // dashboard layout must contain every id bound in this constructor.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.tvGreeting1 = Utils.findRequiredViewAsType(source, R.id.tvGreeting1, "field 'tvGreeting1'", TextView.class);
    target.tvCnic = Utils.findRequiredViewAsType(source, R.id.tvCnic, "field 'tvCnic'", TextView.class);
    target.tvTrackNumber = Utils.findRequiredViewAsType(source, R.id.tvTrackNumber, "field 'tvTrackNumber'", TextView.class);
    target.tvCallLog = Utils.findRequiredViewAsType(source, R.id.tvCallLog, "field 'tvCallLog'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvMoreApp = Utils.findRequiredViewAsType(source, R.id.tvMoreApp, "field 'tvMoreApp'", TextView.class);
    target.tvIso = Utils.findRequiredViewAsType(source, R.id.tvIso, "field 'tvIso'", TextView.class);
    // The same views bound as fields above also get click handlers; the ids must match on both
    // sides.
    view = Utils.findRequiredView(source, R.id.tvLocation, "method 'trackNumberMap'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackNumberMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTrackNumber, "method 'trackNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCnic, "method 'trackCnicNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.trackCnicNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContact, "method 'contactLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCallLog, "method 'callLog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "method 'address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.address();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIso, "method 'iso'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iso();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreApp, "method 'moreapp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreapp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll1, "method 'greeting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.greeting();
      }
    });
    // This handler and onShare, onShare1, onRate and onRate1 receive the clicked view; the others
    // take no argument.
    view = Utils.findRequiredView(source, R.id.tvGreeting1, "method 'onGreeting1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGreeting1(v);
      }
    });
    // ll1 and ll2 are bound both as fields and as click targets.
    view = Utils.findRequiredView(source, R.id.ll2, "method 'rateUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rateUs();
      }
    });
    // These views are bound only for clicks and are not kept as fields, but the layout must still
    // contain them or binding throws.
    view = Utils.findRequiredView(source, R.id.tvGif, "method 'gif'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gif();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSpeedMeter, "method 'speedMeter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.speedMeter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare1, "method 'onShare1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShare1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate, "method 'onRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRate1, "method 'onRate1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRate1(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopRecomandation, "method 'topRecomandation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topRecomandation();
      }
    });
  }
}
