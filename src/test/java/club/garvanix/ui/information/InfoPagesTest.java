/*
 * Checks that the info, FAQ, terms, privacy, about and contact pages open from both the login
 * drawer and the signed-in drawer. One helper walks every page on whichever activity it is given
 * and checks the texts. The texts that load later (FAQ, terms, privacy) and the contact list are
 * awaited rather than read at once.
 */
package club.garvanix.ui.information;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void bothDrawersShowTheInfoPages() {
        LoginActivity login = TestApp.start();
        // First pass: the drawer of the login screen, before any sign-in.
        showsInfoPages(login);
        // Returns to the login form so signIn can fill it.
        open(login, R.id.nav_login);
        // Second pass: the drawer of MainActivity after signing in.
        showsInfoPages(TestApp.signIn(login, "pedro", "secret"));
    }

    private static void showsInfoPages(Activity activity) {
        open(activity, R.id.nav_info);
        open(activity, R.id.nav_faq);
        TestApp.waitUntil(() -> TestApp.text(activity, R.id.tvFaq).contains("How do I clock a bird?"));
        open(activity, R.id.nav_terms_and_conditions);
        TestApp.waitUntil(() -> TestApp.text(activity, R.id.tvTermsConditions).contains("Credits are not refundable."));
        open(activity, R.id.nav_data_privacy);
        TestApp.waitUntil(() -> TestApp.text(activity, R.id.tvDataPrivacy).contains("We keep your username"));
        open(activity, R.id.nav_about);
        // About's version and release date are read at once; unlike the texts above, no wait is
        // needed.
        assertEquals("GarvaNix 1.0", TestApp.text(activity, R.id.tvAppVersion));
        assertEquals("Release Date: 2024-03-24", TestApp.text(activity, R.id.tvReleaseDate));

        open(activity, R.id.nav_contact_us);
        RecyclerView groups = activity.findViewById(R.id.rvGroupContact);
        // Three group rows are expected; the first is CB.
        TestApp.waitUntil(() -> groups.getChildCount() == 3);
        View cb = groups.getChildAt(0);
        assertEquals("CB", text(cb, R.id.tvGroupName));
        assertEquals("09170000100", text(cb, R.id.tvHotLine));
        assertEquals("https://cb.example", text(cb, R.id.tvWebsite));
        assertEquals("https://facebook.example/cb", text(cb, R.id.tvFacebook));
    }

    /**
     * Reads a view's text inside one contact row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Both activities are driven through the drawer's listener interface, so one helper serves the
     * login and main screens; idling runs the screen change.
     */
    private static void open(Activity activity, int item) {
        NavigationView nav = activity.findViewById(R.id.navView);
        ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(nav.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
