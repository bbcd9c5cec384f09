/*
 * Shows a fixed weather web page in a WebView inside a fragment. onCreateView inflates the
 * binding, configures the WebView with JavaScript and an error handler, starts loading the page
 * and returns the root view; load errors appear as a short toast.
 */
package club.garvanix.ui.weather;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import club.garvanix.databinding.FragmentWeatherBinding;

public class WeatherFragment extends Fragment {

    private static final String TAG = "WeatherFragment";
    private FragmentWeatherBinding viewBinding;

    public WeatherFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewBinding = FragmentWeatherBinding.inflate(inflater, container, false);

        // Runs before the root is returned, so loading starts as soon as the view is created; it
        // relies on viewBinding being set on the line above.
        loadWeather();

        return viewBinding.getRoot();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadWeather() {
        viewBinding.webview.getSettings().setJavaScriptEnabled(true);
        viewBinding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // getActivity() supplies the toast context, since a Fragment is not itself a
                // Context.
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Forwards the newer error callback to the older overload so one toast path serves
                // both.
                onReceivedError(view,
                        error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        });

        String weatherUrl = "https://www.windy.com/-Rain-thunder-rain";
        viewBinding.webview.loadUrl(weatherUrl);
    }
}
