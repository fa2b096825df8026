package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.a.a_2;
import butterknife.a.b_2;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;
import com.wang.avi.AVLoadingIndicatorView;

public class TrackNumberActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TrackNumberActivity target;

    private View backView;

    public TrackNumberActivity_ViewBinding(final TrackNumberActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvNumber = b_2.b(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvCountryCode = b_2.b(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
        target.tvCarrierName = b_2.b(source, R.id.tvCarrierName, "field 'tvCarrierName'", TextView.class);
        target.tvPlaceholder = b_2.b(source, R.id.tvPlaceholder, "field 'tvPlaceholder'", TextView.class);
        target.tvRegionName = b_2.b(source, R.id.tvRegionName, "field 'tvRegionName'", TextView.class);
        target.tvCountryName = b_2.b(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
        target.tvCity = b_2.b(source, R.id.tvCity, "field 'tvCity'", TextView.class);
        target.tvNumBerType = b_2.b(source, R.id.tvNumBerType, "field 'tvNumBerType'", TextView.class);
        target.ivServiceProvider = b_2.b(source, R.id.ivServiceProvider, "field 'ivServiceProvider'", ImageView.class);
        target.llTrack = b_2.a(source, R.id.llTrack, "field 'llTrack'");
        target.llTrueTrack = b_2.a(source, R.id.llTrueTrack, "field 'llTrueTrack'");
        target.edtSearch = b_2.b(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.progressBar = b_2.b(source, R.id.progress_bar, "field 'progressBar'", AVLoadingIndicatorView.class);
        target.tvNumber1 = b_2.b(source, R.id.tvNumber1, "field 'tvNumber1'", TextView.class);
        target.tvName1 = b_2.b(source, R.id.tvName1, "field 'tvName1'", TextView.class);
        target.tvCnic = b_2.b(source, R.id.tvCnic, "field 'tvCnic'", TextView.class);
        target.tvCity1 = b_2.b(source, R.id.tvCity1, "field 'tvCity1'", TextView.class);

        backView = b_2.a(source, R.id.ivBack, "method 'back'");
        backView.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.back();
            }
        });
    }
}
