package club.garvanix.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.widget.Spinner;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.pojo.Club;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;
import club.garvanix.ui.login.LoginActivity;
import stubs.StubServer;

/** What the clock, command, scanner and log tests share: juan's sign-in, his settings, the drawer, SIMs and the radio. */
public final class ClockSetup {

    private ClockSetup() {}

    /**
     * Gives juan these CB credits on the wallet, signs him in, waits for his balance and has his transactions use his
     * CB group, as the group settings screen would (he may hold other groups' credits from earlier tests).
     */
    public static MainActivity juanWithCredit(int credit) {
        StubServer.start();
        StubServer.setCredit("juan", "CB", credit);
        MainActivity main = TestApp.signedIn("juan");
        TestApp.waitUntil(() -> TestApp.accountShown(main));
        SelectedGroupSharedPreference.setSelectedGroups(main, new ArrayList<>(List.of("CB")));
        return main;
    }

    /** Logs out from the drawer (credits and group stay stored) and allows the SMS permissions the login screen asks for. */
    public static LoginActivity signOut(MainActivity main) {
        TestApp.openDrawerItem(main, R.id.nav_logout);
        TestApp.confirmDialog();
        LoginActivity login = TestApp.next(main, LoginActivity.class);
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        return login;
    }

    /** Picks an item of the login screen's drawer. */
    public static void openFromLoginDrawer(LoginActivity login, int item) {
        login.onNavigationItemSelected(((NavigationView) login.findViewById(R.id.navView)).getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's active SIMs: subscription ids 1 and, for two, 2. */
    public static void sims(Activity activity, int count) {
        List<SubscriptionInfo> sims = new ArrayList<>();
        for (int id = 1; id <= count; id++) {
            sims.add(SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(id - 1).buildSubscriptionInfo());
        }
        shadowOf((SubscriptionManager) activity.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfoList(sims);
    }

    public static Club club(String keyword, boolean checked) {
        Club club = new Club();
        club.setKeyword(keyword);
        club.setChecked(checked);
        return club;
    }

    public static MobileNumber number(String number, boolean checked) {
        MobileNumber mobileNumber = new MobileNumber();
        mobileNumber.setNumber(number);
        mobileNumber.setVerified(true);
        mobileNumber.setChecked(checked);
        return mobileNumber;
    }

    public static AccessNumber accessNumber(String group, String network, String number) {
        AccessNumber accessNumber = new AccessNumber();
        accessNumber.setGroup(group);
        accessNumber.setNetwork(network);
        accessNumber.setNumber(number);
        return accessNumber;
    }

    /** A number not used before in this JVM, so that the stub's "same club, code and number" rule does not carry over. */
    public static String freshNumber() {
        return String.format("0917%07d", System.nanoTime() % 10_000_000);
    }

    /** Picks a command; the spinner tells its listener once, as on a device (not also from Robolectric's shadow). */
    public static void pickCommand(Activity activity, int position) {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) activity.findViewById(R.id.spinnerCommands)).setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** Robolectric's SmsManager keeps only the last message; this one keeps each as "subscription to text". */
    @Implements(SmsManager.class)
    public static class SentSms extends ShadowSmsManager {
        public static final List<String> sent = new ArrayList<>();
        public static PendingIntent lastSentIntent;

        @RealObject private SmsManager realObject;

        @Implementation
        @Override
        protected void sendTextMessage(String to, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
            super.sendTextMessage(to, scAddress, text, sentIntent, deliveryIntent);
            sent.add(realObject.getSubscriptionId() + " " + to + " " + text);
            lastSentIntent = sentIntent;
        }

        /** The radio answers the sent PendingIntent with its result code. */
        public static void radioReports(Context context, int resultCode) throws PendingIntent.CanceledException {
            lastSentIntent.send(context, resultCode, null);
        }
    }
}
