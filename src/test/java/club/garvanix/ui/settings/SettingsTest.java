/*
 * Robolectric test that the four settings buttons open the group, club, mobile number and access
 * number screens. It runs once from the settings page inside main and once from SettingsActivity
 * launched alone. opensTheFourScreens clicks each button in turn on the given activity and takes
 * the next started activity of the expected class.
 */
package club.garvanix.ui.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsButtonsOpenTheFourScreens() throws Exception {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.openDrawerItem(main, R.id.nav_settings);
        opensTheFourScreens(main);

        // Launched on its own with setup, so the buttons are checked outside main as well.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.getPackageManager().getActivityInfo(settings.getComponentName(), 0); // throws unless declared
        assertEquals("Settings", settings.getSupportActionBar().getTitle().toString());
        opensTheFourScreens(settings);
    }

    private static void opensTheFourScreens(Activity from) {
        TestApp.click(from, R.id.btnGroups);
        TestApp.next(from, GroupSettingsActivity.class);
        TestApp.click(from, R.id.btnClubSettings);
        TestApp.next(from, ClubSettingsActivity.class);
        TestApp.click(from, R.id.btnMobileNumbers);
        TestApp.next(from, MobileNumbersActivity.class);
        TestApp.click(from, R.id.btnAccessNumbers);
        TestApp.next(from, AccessNumbersActivity.class);
    }
}
