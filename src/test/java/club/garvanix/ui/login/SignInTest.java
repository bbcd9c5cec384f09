/*
 * Checks sign-in from the login screen. Valid credentials open MainActivity with the user's name
 * in the drawer header. Blank or wrong passwords keep the login screen with a toast. Reopening the
 * app from the splash screen with a stored ticket goes through login straight to main.
 */
package club.garvanix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.SplashScreen;
import club.garvanix.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInOpensMainWithTheUsersName() {
        MainActivity main = TestApp.signedIn("juan");
        // The name sits in the navigation header, found from the drawer's root view.
        TextView name = main.findViewById(R.id.navView).getRootView().findViewById(R.id.tvUsername);
        // The name is filled in later, so the test waits before asserting.
        TestApp.waitUntil(() -> name.getText().toString().contains("juan"));
        assertTrue(name.getText().toString().contains("juan"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordStayOnLogin() {
        LoginActivity login = TestApp.start();
        TestApp.enter(login, R.id.txtUsername, "pedro");
        // A password of spaces alone counts as empty.
        TestApp.enter(login, R.id.txtPassword, "  ");
        TestApp.click(login, R.id.btnLogin);
        // The empty-fields toast is shown at once, with no wait.
        assertEquals("Username or Password Cannot Be Empty", ShadowToast.getTextOfLatestToast());

        TestApp.enter(login, R.id.txtPassword, "wrong");
        TestApp.click(login, R.id.btnLogin);
        TestApp.waitForToast("Incorrect Username or Password");
        // After the wrong password, no next activity was started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void reopeningWithAValidTicketGoesStraightToMain() {
        // Signing in stores maria's ticket for the next launch.
        TestApp.signedIn("maria");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The chain is splash, then login, then main, with no credentials entered.
        LoginActivity login = TestApp.next(splash, LoginActivity.class);
        MainActivity main = TestApp.next(login, MainActivity.class);
        TextView name = main.findViewById(R.id.navView).getRootView().findViewById(R.id.tvUsername);
        assertTrue(name.getText().toString().contains("maria"));
    }
}
