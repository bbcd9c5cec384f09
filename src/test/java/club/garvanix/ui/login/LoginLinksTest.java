/*
 * Checks that the login screen's register and forgot-password links open the browser on the auth
 * site, with the stored gateway ticket appended as the key query parameter.
 */
package club.garvanix.ui.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.TicketSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {

    @Test
    public void registerAndForgotPasswordOpenTheBrowserWithTheGatewayTicket() {
        LoginActivity login = TestApp.start();
        // The ticket is read from storage, so the test expects the same value the link builds
        // from.
        String key = "?key=" + TicketSharedPreference.getGwTicket(login).getTicket();
        TestApp.click(login, R.id.tvRegister);
        // Each click starts one activity; reading it removes it from the queue, so the second read
        // gets the forgot-password intent.
        assertEquals("https://auth.example/auth/register/" + key, shadowOf(login).getNextStartedActivity().getDataString());
        TestApp.click(login, R.id.tvForgotPassword);
        assertEquals("https://auth.example/auth/reset/" + key, shadowOf(login).getNextStartedActivity().getDataString());
    }
}
