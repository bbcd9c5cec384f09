/*
 * Robolectric test for the access numbers screen. The numbers listed depend on the groups ana has
 * credit for. An enabled switch survives reopening the screen and decides which numbers
 * SelectedAccessNumberHelper returns. Rows are found by their number text through TestApp.row.
 */
package club.garvanix.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.util.SelectedAccessNumberHelper;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccessNumbersTest {

    @Test
    public void accessNumbersOfTheUsersGroupsAreListedAndTheChoiceIsKept() {
        MainActivity main = TestApp.signedIn("ana");
        TestApp.waitUntil(() -> TestApp.accountShown(main)); // the app creates ana's wallet
        // Writes each of ana's CB, JG and IP credits back at its current value, then refreshes the
        // balance, so the app has ana's groups before the screen opens.
        for (String source : new String[]{"CB", "JG", "IP"}) StubServer.setCredit("ana", source, StubServer.credit("ana", source));
        TestApp.refreshBalance(main);

        TestApp.openDrawerItem(main, R.id.nav_settings);
        AccessNumbersActivity screen = open(main);
        View sun = TestApp.row(screen, R.id.rvAccessNumbers, "09220000102");
        assertEquals("CB2", ((TextView) sun.findViewById(R.id.tvGroup)).getText().toString());
        assertEquals("SUN", ((TextView) sun.findViewById(R.id.tvNetwork)).getText().toString());
        View jeg = TestApp.row(screen, R.id.rvAccessNumbers, "09180000201");
        assertEquals("JEG", ((TextView) jeg.findViewById(R.id.tvGroup)).getText().toString());
        assertEquals("SMART", ((TextView) jeg.findViewById(R.id.tvNetwork)).getText().toString());
        // Six numbers are listed in all; the two rows above are checked for group and network.
        assertEquals(6, ((androidx.recyclerview.widget.RecyclerView) screen.findViewById(R.id.rvAccessNumbers)).getAdapter().getItemCount());

        // The SUN number is switched on once; the JEG number is switched on and then off again.
        sun.findViewById(R.id.switchEnable).performClick();
        jeg.findViewById(R.id.switchEnable).performClick();
        jeg.findViewById(R.id.switchEnable).performClick();

        // A fresh screen reads the kept state, so the checks below test what was saved rather than
        // what is on screen.
        screen = open(main);
        assertTrue(((Switch) TestApp.row(screen, R.id.rvAccessNumbers, "09220000102").findViewById(R.id.switchEnable)).isChecked());
        // what the offline clock sends its SMS to
        List<String> used = SelectedAccessNumberHelper.getSelectedAccessNumberDependingOnGroups(screen).stream()
                .map(AccessNumber::getNumber).collect(Collectors.toList());
        // The two JEG clicks cancel out, leaving only the SUN number.
        assertEquals(List.of("09220000102"), used);
    }

    /**
     * Clicks the access numbers button in main and returns the activity it started.
     */
    private static AccessNumbersActivity open(MainActivity main) {
        TestApp.click(main, R.id.btnAccessNumbers);
        return TestApp.next(main, AccessNumbersActivity.class);
    }
}
