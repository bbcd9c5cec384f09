/*
 * Checks what the first start through TestApp.start leaves behind: night mode off, the clock URL
 * and three groups stored from the fetched config, a loaded login background, and a notification
 * count of two. It also expects a non-cancelable outdated-version dialog whose positive button
 * starts a browser intent for the download link. The second test changes the release date that
 * StubServer serves and expects no dialog. It resets that date in finally so later tests see the
 * usual one.
 */
package club.garvanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import club.garvanix.data.shared_pref.ClockConfigSharedPreference;
import club.garvanix.data.shared_pref.GroupSharedPreference;
import club.garvanix.ui.login.LoginActivity;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startStoresTheConfigAndShowsTheOutdatedDialog() {
        LoginActivity login = TestApp.start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("https://webclocking.example/api/clock/", ClockConfigSharedPreference.getUrl(login));
        assertEquals(3, GroupSharedPreference.getGroups(login).size());
        View root = login.findViewById(R.id.loginRootView);
        // The background arrives asynchronously, so it is polled; reading it at once could give
        // null.
        TestApp.waitUntil(() -> root.getBackground() != null);
        assertEquals(160, root.getBackground().getIntrinsicHeight());
        assertEquals("2", TestApp.text(login, R.id.tvNotificationCount));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tvNotificationCount).getVisibility());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable means the user cannot dismiss the dialog with back or an outside tap;
        // only its button acts.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's work is posted, so the looper runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals("https://app.example/apk/garvanix.apk", browser.getDataString());
    }

    @Test
    public void noOutdatedDialogWhenTheServedDateIsThisBuilds() {
        StubServer.setReleaseDate("2024-03-24");
        try {
            TestApp.start();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog gives null when no dialog was ever made, so null and a hidden dialog
            // both pass.
            assertTrue(dialog == null || !dialog.isShowing());
        } finally {
            StubServer.setReleaseDate(null);
        }
    }
}
