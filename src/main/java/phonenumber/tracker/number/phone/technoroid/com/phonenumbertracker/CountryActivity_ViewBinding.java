/*
 * Binds CountryActivity's views. After the base binding runs, it finds each required view in the
 * source layout by id and assigns it to the matching field, throwing with the quoted field name if
 * a view is absent or of another type.
 */
package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.mobini.mobile.number.tracker.caller.id.blocker.R;

public class CountryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CountryActivity target;

  public CountryActivity_ViewBinding(CountryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvCountry = Utils.findRequiredViewAsType(source, R.id.rvCountry, "field 'rvCountry'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);

  }
}
