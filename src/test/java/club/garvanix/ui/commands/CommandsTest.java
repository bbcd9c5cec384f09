/*
 * Checks the commands screen. A command picked from the spinner goes online to the stub server
 * once per checked mobile number and checked club, and is charged to juan's CB credit. It is
 * refused with a toast when credit, clubs or mobile numbers are missing, and it goes out by SMS
 * after sign-out. Each test builds its state through ClockSetup, opens the screen from a drawer
 * and picks a spinner position with ClockSetup.pickCommand. Server requests are measured from the
 * size of StubServer.clocks() taken before the pick, so requests from earlier tests are not
 * counted.
 */
package club.garvanix.ui.commands;

import static club.garvanix.ui.home.ClockSetup.accessNumber;
import static club.garvanix.ui.home.ClockSetup.club;
import static club.garvanix.ui.home.ClockSetup.number;
import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.ui.home.ClockSetup;
import club.garvanix.ui.home.ClockSetup.SentSms;
import club.garvanix.ui.login.LoginActivity;
import club.garvanix.util.BalanceCheckHelper;
import stubs.StubServer;

/**
 * The SentSms shadow records every text sent, so the offline test can read the exact messages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SentSms.class)
public class CommandsTest {

    @Test
    public void commandOnlineIsSentPerNumberAndClubAndCharged() {
        // 20 credits are enough for both clocks below, which cost 2 each.
        MainActivity main = ClockSetup.juanWithCredit(20);
        // A number unused in this JVM, so neither clock is treated as a repeat.
        String cel = ClockSetup.freshNumber();
        ClubSettingSharedPreference.setClubs(main, List.of(club("NCR", true), club("CENTRAL", true)));
        // Only the checked number may be sent; the unchecked one must not appear in the requests.
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number(cel, true), number("09170000999", false)));
        TestApp.openDrawerItem(main, R.id.nav_commands);
        // Requests already held by the stub are skipped by starting the sublist at this size.
        int before = StubServer.clocks().size();

        // The test expects the command at position 5 to reach the stub with the code RESULTYB.
        ClockSetup.pickCommand(main, 5);
        // Two responses split on CLOCKED give three pieces, an empty one before the first match;
        // 20 credits minus 2 clocks at 2 leaves 16.
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvCommandResponse).split("CLOCKED").length == 3
                && StubServer.credit("juan", "CB") == 16);
        // Each request reads as number, code and message, with clubs in the order of the club
        // list.
        assertEquals(List.of(cel + " RESULTYB CLOCK NCR RESULTYB", cel + " RESULTYB CLOCK CENTRAL RESULTYB"),
                StubServer.clocks().subList(before, StubServer.clocks().size()).stream()
                        .map(c -> c.cel() + " " + c.code() + " " + c.msg()).collect(Collectors.toList()));
        assertEquals("CLOCKED NCR RESULTYB " + cel + "\n\nCLOCKED CENTRAL RESULTYB " + cel + "\n\n",
                TestApp.text(main, R.id.tvCommandResponse));
    }

    @Test
    public void commandOnlineChecksCreditAndSettings() {
        // The test expects a balance of 1 to be refused as no credit before anything is sent.
        MainActivity main = ClockSetup.juanWithCredit(1);
        TestApp.openDrawerItem(main, R.id.nav_commands);
        int before = StubServer.clocks().size();

        // Each step picks a different position, because a spinner tells its listener only when the
        // selection changes.
        ClockSetup.pickCommand(main, 1);
        TestApp.waitForToast("Error. You Have No Credit Balance (CB)");
        // Raising the stub's credit alone is not enough; the app's stored balance must be
        // refreshed and awaited before the next pick.
        StubServer.setCredit("juan", "CB", 20);
        TestApp.refreshBalance(main);
        TestApp.waitUntil(() -> BalanceCheckHelper.getBalanceByGroup(main, "CB") == 20);
        // With credit in place, the next refusal comes from having no club set.
        ClockSetup.pickCommand(main, 2);
        TestApp.waitForToast("Please set your club in setting");
        ClubSettingSharedPreference.setClubs(main, List.of(club("NCR", true)));
        // With a club set, the remaining refusal is the missing mobile number.
        ClockSetup.pickCommand(main, 3);
        TestApp.waitForToast("Please set your mobile number in setting");
        // None of the three refusals may reach the server.
        assertEquals(before, StubServer.clocks().size());
    }

    @Test
    public void commandOfflineIsSentBySms() {
        // Offline sending runs from the login screen after a sign-in that left juan's credit and
        // group stored.
        LoginActivity login = ClockSetup.signOut(ClockSetup.juanWithCredit(20));
        // With one SIM, no SIM dialog appears and the text goes out on subscription 1.
        ClockSetup.sims(login, 1);
        ClubSettingSharedPreference.setClubs(login, List.of(club("SOUTHERN", true), club("NCR", false)));
        AccessNumberSharedPreference.setSelectedAccessNumbers(login, List.of(accessNumber("CB1", "SMART", "09180000101")));
        // The list is static and shared by every test in the JVM, so it is cleared before sending.
        SentSms.sent.clear();
        ClockSetup.openFromLoginDrawer(login, R.id.nav_commands);

        ClockSetup.pickCommand(login, 8);
        // The entry is subscription, access number, then text: one SMS, for the single checked
        // club SOUTHERN.
        assertEquals(List.of("1 09180000101 CLOCK SOUTHERN SCHEDULE"), SentSms.sent);
    }
}
