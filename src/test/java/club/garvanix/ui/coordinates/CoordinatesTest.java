/*
 * Checks that the coordinates screen's button asks for fine location and then shows the reported
 * position. The test drives the whole Android round trip by hand. It reads the permission request
 * Robolectric recorded, grants it, passes the result back to the activity, and then feeds a GPS
 * fix to the shadow LocationManager.
 */
package club.garvanix.ui.coordinates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;

@RunWith(RobolectricTestRunner.class)
public class CoordinatesTest {

    @Test
    public void buttonAsksForLocationAndShowsIt() {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.openDrawerItem(main, R.id.nav_coordinates);
        // The button must carry an icon.
        assertNotNull(((FloatingActionButton) main.findViewById(R.id.fabGetLocation)).getDrawable());
        TestApp.click(main, R.id.fabGetLocation);

        // Robolectric records the request instead of showing a system prompt, so the test reads it
        // back.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Granting in the shadow application makes later permission checks pass; the callback
        // below alone would not.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The recorded request code is passed back, so the activity matches this result to its own
        // request.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(14.5995);
        here.setLongitude(120.9842);
        // The simulated fix is delivered to the location listeners registered after the grant.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // The UI updates are posted to the main looper and appear only once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Latitude: 14.5995", TestApp.text(main, R.id.tvLatitude));
        assertEquals("Longitude: 120.9842", TestApp.text(main, R.id.tvLongitude));
    }
}
