/*
 * Robolectric tests for the log screens: the local clock log list in the main activity, the online
 * log list in OnlineLogsActivity, and the wallet's load log list in LoadLogsActivity. Each test
 * drives the app through TestApp helpers against the stub server. It waits for asynchronous
 * results with waitUntil, then reads row texts through the rows and row helpers, which look only
 * at the RecyclerView with id rvLogs. The third test removes the online fetch path from the stub
 * server and calls StubServer.drop(null) in a finally block, so that call runs even when the wait
 * fails.
 */
package club.garvanix.ui.logs;

import static club.garvanix.ui.home.ClockSetup.club;
import static club.garvanix.ui.home.ClockSetup.number;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.ui.home.ClockSetup;
import club.garvanix.util.BalanceCheckHelper;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {

    @Test
    public void logsListTheLocalLogsNewestFirstAndTheOnlineLogs() {
        MainActivity main = ClockSetup.juanWithCredit(20);
        String cel = ClockSetup.freshNumber();
        ClubSettingSharedPreference.setClubs(main, List.of(club("CENTRAL", true)));
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number(cel, true)));
        TestApp.openDrawerItem(main, R.id.nav_clock);
        TestApp.enter(main, R.id.txtStickerCode, "LOG7");
        TestApp.click(main, R.id.btnSendCode);
        // The test expects the send to bring CB from 20 to 18; waiting on the balance makes sure
        // the clock request has finished before the number list is set again.
        TestApp.waitUntil(() -> BalanceCheckHelper.getBalanceByGroup(main, "CB") == 18);
        // the balance drops numbers that are not linked on the wallet: set it again, as the settings screen would
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number(cel, true)));
        TestApp.openDrawerItem(main, R.id.nav_commands);
        // The log rows below show this command is sent as FORECAST, and the wait expects CB to
        // drop again, from 18 to 16.
        ClockSetup.pickCommand(main, 3);
        TestApp.waitUntil(() -> BalanceCheckHelper.getBalanceByGroup(main, "CB") == 16);

        TestApp.openDrawerItem(main, R.id.nav_logs);
        // rows counts only laid-out children, so >= 2 waits until both requests show; the newer
        // FORECAST row must be at position 0 and LOG7 at position 1.
        TestApp.waitUntil(() -> rows(main) >= 2);
        assertEquals("CLOCK CENTRAL FORECAST - " + cel, row(main, 0, R.id.tvCommand));
        // Locally, the response is checked on the newer command; the online list checks the older
        // command's response instead.
        assertEquals("CLOCKED CENTRAL FORECAST " + cel, row(main, 0, R.id.tvResponse));
        assertEquals("CLOCK CENTRAL LOG7 - " + cel, row(main, 1, R.id.tvCommand));

        TestApp.click(main, R.id.btnViewOnlineLogs);
        OnlineLogsActivity online = TestApp.next(main, OnlineLogsActivity.class);
        // The online list arrives from the stub server after the activity starts, so rows are
        // awaited again, in the same newest-first order.
        TestApp.waitUntil(() -> rows(online) >= 2);
        assertEquals("CLOCK CENTRAL FORECAST - " + cel, row(online, 0, R.id.tvCommand));
        assertEquals("CLOCK CENTRAL LOG7 - " + cel, row(online, 1, R.id.tvCommand));
        assertEquals("CLOCKED CENTRAL LOG7 " + cel, row(online, 1, R.id.tvResponse));
    }

    @Test
    public void walletViewLogsListsTheLoadLogsOrShowsTheEmptyState() {
        MainActivity main = ClockSetup.juanWithCredit(20);
        TestApp.openDrawerItem(main, R.id.nav_wallet);
        TestApp.click(main, R.id.btnViewLogs);
        // The first load log screen is opened before juan has any load activity.
        LoadLogsActivity empty = TestApp.next(main, LoadLogsActivity.class);
        // juan has not loaded or transferred yet
        TestApp.waitUntil(() -> empty.findViewById(R.id.tvNoLog).getVisibility() == View.VISIBLE);
        // With no logs the list is GONE, which is why rows returns 0 for a hidden list.
        assertEquals(View.GONE, empty.findViewById(R.id.rvLogs).getVisibility());

        TestApp.choose(main, R.id.spinnerWalletOptions, "Transfer Load");
        TestApp.choose(main, R.id.spinnerTransferFrom, "CB");
        TestApp.choose(main, R.id.spinnerTransferTo, "JG");
        TestApp.enter(main, R.id.txtTransferAmount, "3");
        TestApp.click(main, R.id.btnTransfer);
        TestApp.confirmDialog();
        TestApp.waitForToast("Transferred 3 credits from CB to JG");
        TestApp.click(main, R.id.btnViewLogs);
        LoadLogsActivity loads = TestApp.next(main, LoadLogsActivity.class);
        // == 1 rather than >= 1: the list must hold exactly one load log after the transfer.
        TestApp.waitUntil(() -> rows(loads) == 1);
        assertEquals("Buy Load - juan", row(loads, 0, R.id.tvCommand));
        assertEquals(View.GONE, loads.findViewById(R.id.tvNoLog).getVisibility());
    }

    @Test
    public void onlineLogsThatCannotBeFetchedStopTheSpinner() {
        MainActivity main = TestApp.signedIn("juan");
        TestApp.openDrawerItem(main, R.id.nav_logs);
        // Dropping the user log fetch path makes the online request fail; only the progress bar is
        // checked, and no rows are asserted.
        StubServer.drop("/app_logs/fetch_by_user.php");
        try {
            TestApp.click(main, R.id.btnViewOnlineLogs);
            OnlineLogsActivity online = TestApp.next(main, OnlineLogsActivity.class);
            TestApp.waitUntil(() -> online.findViewById(R.id.progressBar2).getVisibility() == View.GONE);
        } finally {
            StubServer.drop(null);
        }
    }

    /**
     * Counts the rows laid out in rvLogs, or 0 while the list is not VISIBLE, so waits on it stay
     * false until the adapter shows data. getChildCount counts attached views, not adapter items.
     */
    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvLogs);
        return list.getVisibility() == View.VISIBLE ? list.getChildCount() : 0;
    }

    /**
     * position is an index among attached child views, not an adapter position, and a missing
     * child makes getChildAt return null, so the call throws.
     */
    private static String row(Activity activity, int position, int id) {
        RecyclerView list = activity.findViewById(R.id.rvLogs);
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }
}
