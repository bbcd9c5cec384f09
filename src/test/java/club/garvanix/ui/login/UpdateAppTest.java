/*
 * Checks that Update App fetches the app's configuration again, from the login drawer and from the
 * signed-in settings screen. Before each update the FAQ link is blanked. The helper confirms the
 * dialog, waits for the success toast and expects the link to be stored again.
 */
package club.garvanix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.InformationSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @Test
    public void updateAppFetchesTheConfigAgainFromBothScreens() {
        LoginActivity login = TestApp.start();
        // Blanking the link lets the helper tell a new fetch from the value already stored.
        InformationSharedPreference.setFaqLink(login, "");
        NavigationView nav = login.findViewById(R.id.navView);
        login.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_update_app));
        confirmAndWaitForTheUpdate(login);

        MainActivity main = TestApp.signIn(login, "ana", "secret");
        nav = main.findViewById(R.id.navView);
        // On the signed-in side, Update App is a button on the settings screen rather than a
        // drawer item.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_settings));
        // Runs the screen change so btnUpdateApp exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Blanked after the sign-in, which may itself have stored the link.
        InformationSharedPreference.setFaqLink(main, "");
        TestApp.click(main, R.id.btnUpdateApp);
        confirmAndWaitForTheUpdate(main);
    }

    private static void confirmAndWaitForTheUpdate(Activity activity) {
        // Update App asks for confirmation first; the latest dialog is that prompt.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForToast("App Updated Successfully");
        // The link being back proves the configuration was fetched again.
        assertEquals("https://app.example/texts/faq.txt", InformationSharedPreference.getFaqLink(activity));
    }
}
