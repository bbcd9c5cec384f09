/*
 * Checks clocking online from the signed-in clock screen. The sticker code is sent to the stub
 * server once per checked mobile number and checked club, charged 2 CB credits each, and the
 * answers and new balance are shown. Other tests cover a clock after the activity is recreated, a
 * repeated code (shown as already clocked, not charged) and the refusals before anything is sent.
 * Fresh numbers or time-based codes keep each test's clocks from being taken as repeats of earlier
 * ones.
 */
package club.garvanix.ui.home;

import static club.garvanix.ui.home.ClockSetup.club;
import static club.garvanix.ui.home.ClockSetup.number;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.util.BalanceCheckHelper;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    @Test
    public void clockOnlineSendsOneRequestPerNumberAndClubAndCharges() {
        MainActivity main = ClockSetup.juanWithCredit(20);
        // SOUTHERN is unchecked, so it adds no transactions.
        ClubSettingSharedPreference.setClubs(main, List.of(club("NCR", true), club("CENTRAL", true), club("SOUTHERN", false)));
        // The spaced number is expected to go out without spaces, as 09171110002.
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number("09171110001", true), number("0917 111 0002", true)));
        TestApp.openDrawerItem(main, R.id.nav_clock);

        // A code based on nanoTime is new on each run, so none of the four clocks counts as a
        // repeat.
        String code = "A" + System.nanoTime();
        int before = StubServer.clocks().size();
        TestApp.enter(main, R.id.txtStickerCode, code);
        TestApp.click(main, R.id.btnSendCode);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // 2 numbers times 2 checked clubs gives 4 transactions.
        assertEquals("This will send 4 transactions", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Four responses split on CLOCKED give 5 pieces; 20 minus 4 times 2 credits leaves 12.
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvClockResponse).split("CLOCKED").length == 5
                && StubServer.credit("juan", "CB") == 12);
        // Only this test's four requests are taken; they run number by number, with clubs inner.
        List<String> sent = StubServer.clocks().subList(before, before + 4).stream()
                .map(c -> c.cel() + " " + c.msg()).collect(Collectors.toList());
        assertEquals(List.of("09171110001 CLOCK NCR " + code, "09171110001 CLOCK CENTRAL " + code,
                "09171110002 CLOCK NCR " + code, "09171110002 CLOCK CENTRAL " + code), sent);
        assertTrue(TestApp.text(main, R.id.tvClockResponse).contains("CLOCKED CENTRAL " + code + " 09171110002"));
        // the balance is fetched again and shown
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvTotalCredits).contains("CB:12"));
    }

    @Test
    public void aClockAfterTheScreenIsRecreatedIsStillChargedAndShown() {
        ClockSetup.juanWithCredit(20);
        // The ticket stored by juanWithCredit lets a fresh MainActivity open signed in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate(); // the phone is turned on the clock screen
        TestApp.waitUntil(() -> TestApp.accountShown(main.get()));
        ClubSettingSharedPreference.setClubs(main.get(), List.of(club("NCR", true)));
        // With one number and one club, the test expects no confirmation dialog; the click sends
        // directly.
        MobileNumberSharedPreference.setMobileNumbers(main.get(), List.of(number(ClockSetup.freshNumber(), true)));

        TestApp.enter(main.get(), R.id.txtStickerCode, "ROT1");
        TestApp.click(main.get(), R.id.btnSendCode);
        // One clock at 2 credits takes 20 down to 18.
        TestApp.waitUntil(() -> StubServer.credit("juan", "CB") == 18);
        // The balance must reach the recreated screen, not only the stub.
        TestApp.waitUntil(() -> TestApp.text(main.get(), R.id.tvTotalCredits).contains("CB:18"));
    }

    @Test
    public void theSameCodeAgainIsShownButNotCharged() {
        MainActivity main = ClockSetup.juanWithCredit(20);
        String cel = ClockSetup.freshNumber();
        ClubSettingSharedPreference.setClubs(main, List.of(club("NCR", true)));
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number(cel, true)));
        TestApp.openDrawerItem(main, R.id.nav_clock);
        TestApp.enter(main, R.id.txtStickerCode, "RPT1");
        TestApp.click(main, R.id.btnSendCode);
        // The first clock charges 2, so 18 shows that it landed before the repeat.
        TestApp.waitUntil(() -> BalanceCheckHelper.getBalanceByGroup(main, "CB") == 18);

        // the balance drops numbers that are not linked on the wallet: set it again, as the settings screen would
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number(cel, true)));
        // Same code, club and number as before.
        TestApp.click(main, R.id.btnSendCode);
        // The exact text shows that one response came back and it was marked ALREADY.
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvClockResponse).equals("ALREADY CLOCKED NCR RPT1 " + cel + "\n\n"));
        long settled = System.currentTimeMillis() + 1000;
        // Waits one second of wall-clock time.
        TestApp.waitUntil(() -> System.currentTimeMillis() > settled); // a charge, if one were made, lands meanwhile
        // Still 18: the repeat was not charged.
        assertEquals(18, StubServer.credit("juan", "CB"));
    }

    @Test
    public void clockRefusesEmptyOrSpecialCodesMissingSettingsAndNoCredit() {
        MainActivity main = ClockSetup.juanWithCredit(20);
        TestApp.openDrawerItem(main, R.id.nav_clock);
        int before = StubServer.clocks().size();

        // With the code field empty, the first refusal is Empty.
        TestApp.click(main, R.id.btnSendCode);
        TestApp.waitForToast("Empty");
        // The hyphen makes this a special character.
        TestApp.enter(main, R.id.txtStickerCode, "AB-12");
        TestApp.click(main, R.id.btnSendCode);
        TestApp.waitForToast("Input Cannot Contain Special Characters");
        // A valid code passes the input checks and is stopped by the missing club.
        TestApp.enter(main, R.id.txtStickerCode, "AB12");
        TestApp.click(main, R.id.btnSendCode);
        TestApp.waitForToast("Please set your club in setting");
        ClubSettingSharedPreference.setClubs(main, List.of(club("NCR", true)));
        TestApp.click(main, R.id.btnSendCode);
        TestApp.waitForToast("Please set your mobile number in setting");

        // The lowered stub credit reaches the screen only after a refresh; the test expects 1 to
        // count as no credit.
        StubServer.setCredit("juan", "CB", 1);
        TestApp.refreshBalance(main);
        TestApp.waitUntil(() -> BalanceCheckHelper.getBalanceByGroup(main, "CB") == 1);
        TestApp.click(main, R.id.btnSendCode);
        TestApp.waitForToast("Error. You Have No Credit Balance (CB)");
        // No refusal in this test reached the server.
        assertEquals(before, StubServer.clocks().size());
    }
}
