/*
 * Shows a payment checkout page inside a WebView with JavaScript enabled. onCreate inflates the
 * view binding, sets the toolbar and up button, reads the checkout URL from the launching Intent
 * under ARG_CHECKOUT_URL, then loads it. Page load errors from either callback version appear as a
 * short toast with the error description, and the up button closes the activity.
 */
package club.garvanix.ui.wallet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import club.garvanix.databinding.ActivityWebPaymentBinding;

public class WebPaymentActivity extends AppCompatActivity {

    private ActivityWebPaymentBinding viewBinding;
    /**
     * Callers must put the checkout URL as a string extra under this key; without it checkoutUrl
     * stays null when loadCheckoutUrl runs.
     */
    public static final String ARG_CHECKOUT_URL = "checkoutUrl";

    private String checkoutUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityWebPaymentBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        setSupportActionBar(viewBinding.toolbar);

        defineActionBar();
        // Must run before loadCheckoutUrl, because that method reads the field this one fills.
        getIntentArgs();
        loadCheckoutUrl();
    }

    private void getIntentArgs() {
        if (getIntent() == null) return;
        checkoutUrl = getIntent().getStringExtra(ARG_CHECKOUT_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadCheckoutUrl() {
        viewBinding.webview.getSettings().setJavaScriptEnabled(true);
        viewBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebPaymentActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // The API 23 overload unpacks the WebResourceError and request into the older
                // signature, so both callbacks end in the same toast.
                onReceivedError(view,
                        error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });

        viewBinding.webview.loadUrl(checkoutUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so every selection counts as handled, while only the home
        // (up) button finishes the activity.
        return true;
    }

    private void defineActionBar() {
        setTitle("Online Payment");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
