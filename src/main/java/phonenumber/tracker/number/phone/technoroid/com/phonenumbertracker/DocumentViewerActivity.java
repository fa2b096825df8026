package phonenumber.tracker.number.phone.technoroid.com.phonenumbertracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mobini.mobile.number.tracker.caller.id.blocker.R;

/**
 * Shows a title and loads an address in a WebView.
 */
public class DocumentViewerActivity extends BaseActivity {

    /**
     * The "title" and "address" keys must match those read in onCreate.
     */
    public static void start(Context context, String title, String address) {
        Intent intent = new Intent(context, DocumentViewerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_viewer);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing each
        // link to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("address"));
    }
}
