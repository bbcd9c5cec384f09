/*
 * Smoke-checks that every screen can be built under Robolectric. It walks each drawer entry of the
 * login screen, then signs in and walks each entry of the main screen's drawer. It then builds a
 * fixed list of activities, and two more from intents that carry an extra. Each check is only
 * assertNotNull, so a failure shows up as an exception during inflation or setup, or as an empty
 * fragment container.
 */
package club.garvanix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import club.garvanix.ui.bulk_sms.AddContactActivity;
import club.garvanix.ui.bulk_sms.ContactsActivity;
import club.garvanix.ui.login.LoginActivity;
import club.garvanix.ui.logs.LoadLogsActivity;
import club.garvanix.ui.logs.OnlineLogsActivity;
import club.garvanix.ui.notification.NotificationActivity;
import club.garvanix.ui.scanner.ScannerActivity;
import club.garvanix.ui.settings.AccessNumbersActivity;
import club.garvanix.ui.settings.ClubSettingsActivity;
import club.garvanix.ui.settings.GroupSettingsActivity;
import club.garvanix.ui.settings.MobileNumbersActivity;
import club.garvanix.ui.settings.SettingsActivity;
import club.garvanix.ui.settings.VerifyOtpActivity;
import club.garvanix.ui.wallet.WebPaymentActivity;

/** Every activity and every drawer fragment opens with its layout, views and resources. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Calls the listener directly for each top-level entry, or for each entry of its submenu,
     * skipping logout. The main looper is drained before the check so the fragment transaction has
     * committed. The entry's title is the assertion message, so a failure names the entry whose
     * fragment never appeared.
     */
    private static void openEveryDrawerItem(FragmentActivity activity, NavigationView.OnNavigationItemSelectedListener drawer) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            List<MenuItem> items = item.hasSubMenu() ? subItems(item) : List.of(item);
            for (MenuItem each : items) {
                if (each.getItemId() == R.id.nav_logout) continue;
                drawer.onNavigationItemSelected(each);
                shadowOf(Looper.getMainLooper()).idle();
                assertNotNull(each.getTitle().toString(),
                        activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            }
        }
    }

    /**
     * Copies the submenu's items into an immutable list in menu order, so a parent entry and a
     * plain entry are walked the same way.
     */
    private static List<MenuItem> subItems(MenuItem item) {
        Menu sub = item.getSubMenu();
        MenuItem[] items = new MenuItem[sub.size()];
        for (int i = 0; i < sub.size(); i++) items[i] = sub.getItem(i);
        return List.of(items);
    }

    @Test
    public void everyScreenOpens() {
        // The login screen is its own drawer listener and its own activity, so it is passed twice.
        LoginActivity login = TestApp.start();
        openEveryDrawerItem(login, login);
        // A second TestApp.start begins again from the splash screen, and the main screen is
        // reached by a real sign-in.
        MainActivity main = TestApp.signIn(TestApp.start(), "juan", "secret");
        openEveryDrawerItem(main, main);

        // the scanner's beep plays through the device's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // These screens are built from a bare intent, so none of them may require an extra to set
        // up.
        for (Class<? extends Activity> screen : List.of(NotificationActivity.class, ScannerActivity.class,
                AccessNumbersActivity.class, ClubSettingsActivity.class, GroupSettingsActivity.class,
                MobileNumbersActivity.class, SettingsActivity.class, AddContactActivity.class, ContactsActivity.class,
                LoadLogsActivity.class, OnlineLogsActivity.class)) {
            assertNotNull(Robolectric.buildActivity(screen).setup().get());
        }
        // VerifyOtpActivity and WebPaymentActivity are built from intents that carry a phone
        // number or a checkout URL extra, unlike the list above.
        Intent otp = new Intent(main, VerifyOtpActivity.class).putExtra("phoneNumber", "09170000000");
        assertNotNull(Robolectric.buildActivity(VerifyOtpActivity.class, otp).setup().get());
        Intent pay = new Intent(main, WebPaymentActivity.class).putExtra("checkoutUrl", "http://backend.example:8080/checkout/1");
        assertNotNull(Robolectric.buildActivity(WebPaymentActivity.class, pay).setup().get());
    }
}
