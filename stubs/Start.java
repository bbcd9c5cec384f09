// The start command of the app here: Robolectric is the app's host, so this opens the app from its
// launcher activity (SplashScreen) against the stub servers, as TestApp.start does (keystore stand-in,
// stub servers, SplashScreen, then the activity it starts), and prints the visible screen's texts.
//   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package stubs;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        View wallpaper = login.findViewById(R.id.loginRootView);
        TestApp.waitUntil(() -> wallpaper.getBackground() instanceof BitmapDrawable);
        System.out.println("Screen: " + login.getClass().getSimpleName() + ", wallpaper loaded, notifications: "
                + TestApp.text(login, R.id.tvNotificationCount));
        print(login.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
