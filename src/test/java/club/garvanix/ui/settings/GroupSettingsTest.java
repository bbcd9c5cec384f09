/*
 * Robolectric test that a group chosen in the group settings replaces Auto and becomes the
 * provider the clock charges. CB is given 20 credits and JG none. Choosing JG therefore makes
 * sending a sticker code fail with a no-credit toast naming JG.
 */
package club.garvanix.ui.settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    @Test
    public void selectedGroupIsTheProviderOfTheClock() {
        MainActivity main = TestApp.signedIn("ana");
        TestApp.waitUntil(() -> TestApp.accountShown(main)); // the app creates ana's wallet
        StubServer.setCredit("ana", "CB", 20);
        StubServer.setCredit("ana", "JG", 0);
        TestApp.refreshBalance(main);

        TestApp.openDrawerItem(main, R.id.nav_settings);
        TestApp.click(main, R.id.btnGroups);
        GroupSettingsActivity groups = TestApp.next(main, GroupSettingsActivity.class);
        Switch auto = TestApp.row(groups, R.id.rvGroups, "Auto").findViewById(R.id.switchGroup);
        assertNotNull(TestApp.row(groups, R.id.rvGroups, "CB"));
        // Auto is on before any group is picked, and CB is listed.
        assertTrue(auto.isChecked());

        TestApp.row(groups, R.id.rvGroups, "JG").findViewById(R.id.switchGroup).performClick();
        // Switching JG on turns Auto off; the wait covers an update that comes after the click.
        TestApp.waitUntil(() -> !auto.isChecked());

        // the clock now charges JG, which has no credit
        TestApp.openDrawerItem(main, R.id.nav_clock);
        TestApp.enter(main, R.id.txtStickerCode, "ABC123");
        TestApp.click(main, R.id.btnSendCode);
        TestApp.waitForToast("Error. You Have No Credit Balance (JG)");
    }
}
