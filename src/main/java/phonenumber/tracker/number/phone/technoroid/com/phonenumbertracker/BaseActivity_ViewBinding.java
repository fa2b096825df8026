package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

/**
 * Binds the three shared header views. unbind clears them and may run only once.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
      target.ivLogo= Utils.findOptionalViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
      target.tvTitle= Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
target.ivLogo = null;
    target.tvTitle = null;
  }
}
