// The start command of the app here: Robolectric is the app's host, so this opens the app from its
// launcher activity (SplashScreen) against the stub servers and prints what the screen shows.
//   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        LoginActivity login = TestApp.start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Screen: " + login.getClass().getSimpleName());
        System.out.println("Notifications: " + TestApp.text(login, R.id.tvNotificationCount));
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("Dialog: " + title.getText() + " - " + message.getText());
        }
    }
}
