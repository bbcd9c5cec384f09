/*
 * Checks under Robolectric that a signed-in user who picks the weather item in the drawer gets the
 * page's WebView loading one fixed weather URL.
 */
package club.garvanix.ui.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    @Test
    public void weatherPageLoads() {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.openDrawerItem(main, R.id.nav_weather);
        // The Robolectric shadow only records the URL passed to loadUrl and fetches nothing, so
        // this passes with no network.
        assertEquals("https://www.windy.com/-Rain-thunder-rain", shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
