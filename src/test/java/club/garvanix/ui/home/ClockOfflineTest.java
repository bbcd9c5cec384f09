/*
 * Checks clocking while signed out: the sticker code goes out by SMS from the login screen. One
 * text is sent for each access number of the selected group and each checked club, on the SIM the
 * user picks, and the radio's answer shows in the SMS log. The @Before step stores two clubs (only
 * NCR checked) and three access numbers, then clears the shared SentSms list. The remaining tests
 * check that reopening screens leaves one SMS_SENT receiver, and that denied SMS permissions are
 * not asked for again.
 */
package club.garvanix.ui.home;

import static club.garvanix.ui.home.ClockSetup.accessNumber;
import static club.garvanix.ui.home.ClockSetup.club;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.ui.home.ClockSetup.SentSms;
import club.garvanix.ui.login.LoginActivity;

/**
 * Without this shadow, only the last SMS would be kept, and the two-message assertions could not
 * be checked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SentSms.class)
public class ClockOfflineTest {

    /**
     * Set afresh before each test, so no test sees another's activity.
     */
    private LoginActivity login;

    /** juan signed in before (his credits and group CB stay stored), signed out, and clocks from the login drawer. */
    @Before
    public void signedOutWithSettings() {
        // After sign-in and sign-out, juan's 20 credits and his CB group stay stored for offline
        // use.
        login = ClockSetup.signOut(ClockSetup.juanWithCredit(20));
        ClubSettingSharedPreference.setClubs(login, List.of(club("NCR", true), club("CENTRAL", false)));
        AccessNumberSharedPreference.setSelectedAccessNumbers(login, List.of(accessNumber("CB1", "GLOBE", "09170000101"),
                accessNumber("JEG", "GLOBE", "09170000201"), accessNumber("CB2", "SUN", "09220000102")));
        SentSms.sent.clear();
    }

    @Test
    public void clockOfflineSendsOneSmsPerAccessNumberAndClub() throws Exception {
        ClockSetup.sims(login, 1);
        ClockSetup.openFromLoginDrawer(login, R.id.nav_clock);
        // The trailing space is trimmed; the texts carry QX77.
        TestApp.enter(login, R.id.txtStickerCode, "QX77 ");
        TestApp.click(login, R.id.btnSendCode);

        TestApp.waitForToast("Sending SMS...");
        // the group is CB, so only the CB access numbers are texted
        assertEquals(List.of("1 09170000101 CLOCK NCR QX77", "1 09220000102 CLOCK NCR QX77"), SentSms.sent);
        // Only the last message's sent intent is answered, and the log expects one line for it.
        SentSms.radioReports(login, Activity.RESULT_OK);
        TestApp.waitUntil(() -> TestApp.text(login, R.id.tvSmsLog).equals("SMS Sent\n\n"));
    }

    @Test
    public void withTwoSimsTheDialogPicksTheSim() throws Exception {
        // Two active SIMs make the screen ask which one to use before sending.
        ClockSetup.sims(login, 2);
        ClockSetup.openFromLoginDrawer(login, R.id.nav_clock);
        TestApp.enter(login, R.id.txtStickerCode, "QX78");
        TestApp.click(login, R.id.btnSendCode);
        // The dialog is added by a fragment transaction, so the test waits until the tag can be
        // found.
        TestApp.waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag("SELECT_SIM_DIALOG") != null);
        DialogFragment dialog = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("SELECT_SIM_DIALOG");
        // Picking SIM 2 gives both texts subscription 2 as their first field.
        dialog.getDialog().findViewById(R.id.btnSim2).performClick();

        assertEquals(List.of("2 09170000101 CLOCK NCR QX78", "2 09220000102 CLOCK NCR QX78"), SentSms.sent);
        // A no-service result must show as a failure in the log, not as sent.
        SentSms.radioReports(login, SmsManager.RESULT_ERROR_NO_SERVICE);
        TestApp.waitUntil(() -> TestApp.text(login, R.id.tvSmsLog).equals("No Service. SMS Failed\n\n"));
    }

    @Test
    public void screensOpenedAgainLeaveOneSmsReceiver() {
        // A baseline is taken because receivers registered outside these screens also count.
        long before = smsSentReceivers();
        ClockSetup.openFromLoginDrawer(login, R.id.nav_clock);
        ClockSetup.openFromLoginDrawer(login, R.id.nav_commands);
        ClockSetup.openFromLoginDrawer(login, R.id.nav_wallet);
        ClockSetup.openFromLoginDrawer(login, R.id.nav_clock);
        // Four openings, the clock screen twice, must add exactly one SMS_SENT receiver.
        assertEquals(before + 1, smsSentReceivers());
    }

    private long smsSentReceivers() {
        // The count covers application-level registrations whose filter lists the SMS_SENT action.
        return shadowOf(login.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("SMS_SENT")).count();
    }

    @Test
    public void deniedSmsPermissionsAreNotAskedForAgain() {
        String[] sms = {Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE};
        // Denied in the shadow application, so opening the clock screen triggers a permission
        // request.
        shadowOf(login.getApplication()).denyPermissions(sms);
        ClockSetup.openFromLoginDrawer(login, R.id.nav_clock);
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        // The denial is passed back with the recorded request code.
        login.onRequestPermissionsResult(asked.requestCode, sms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means no second request was made after the denial.
        assertSame(asked, shadowOf(login).getLastRequestedPermission());
        TestApp.waitForToast("Cannot Send SMS");
    }
}
