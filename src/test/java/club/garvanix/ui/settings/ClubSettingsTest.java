/*
 * Robolectric tests for the club settings screen. One test adds a keyword, switches it off, checks
 * that state after reopening and deletes the club. The other test refuses empty, unknown and
 * repeated keywords. openClubs waits until the club list fetched for the screen is stored in
 * shared preferences before the test types anything, since unknown keywords must be refused.
 */
package club.garvanix.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;

@RunWith(RobolectricTestRunner.class)
public class ClubSettingsTest {

    @Test
    public void clubIsAddedToggledKeptAndDeleted() {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.openDrawerItem(main, R.id.nav_settings);
        ClubSettingsActivity clubs = openClubs(main);

        // The spaces and lower case are entered on purpose; the row reads CENTRAL, so the keyword
        // is trimmed and upper-cased before it is kept.
        TestApp.enter(clubs, R.id.txtClub, " central ");
        TestApp.click(clubs, R.id.btnAddClub);
        Switch central = TestApp.row(clubs, R.id.rvClubs, "CENTRAL").findViewById(R.id.switchClub);
        assertEquals("CENTRAL", central.getText().toString());
        // A newly added club starts switched on; the click turns it off.
        assertTrue(central.isChecked());
        central.performClick();

        // A fresh screen reads the kept state, which must now be off.
        clubs = openClubs(main);
        View row = TestApp.row(clubs, R.id.rvClubs, "CENTRAL");
        assertFalse(((Switch) row.findViewById(R.id.switchClub)).isChecked());

        row.findViewById(R.id.imgDeleteClub).performClick();
        TestApp.confirmDialog();
        // The empty state is checked on the screen where the delete happened; the reopened screen
        // must have no CENTRAL row.
        assertEquals(View.VISIBLE, clubs.findViewById(R.id.tvNoClub).getVisibility());
        assertNull(TestApp.row(openClubs(main), R.id.rvClubs, "CENTRAL"));
    }

    @Test
    public void emptyUnknownAndRepeatedKeywordsAreRefused() {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.openDrawerItem(main, R.id.nav_settings);
        ClubSettingsActivity clubs = openClubs(main);

        TestApp.click(clubs, R.id.btnAddClub);
        TestApp.waitForToast("Enter Keyword");
        TestApp.enter(clubs, R.id.txtClub, "MANILA");
        TestApp.click(clubs, R.id.btnAddClub);
        TestApp.waitForToast("Club Keyword is not in the list");
        TestApp.enter(clubs, R.id.txtClub, "ncr");
        TestApp.click(clubs, R.id.btnAddClub);
        // ncr was added just before, so NCR must count as the same keyword: the duplicate check
        // ignores case.
        TestApp.enter(clubs, R.id.txtClub, "NCR");
        TestApp.click(clubs, R.id.btnAddClub);
        TestApp.waitForToast("Club Already Added");
    }

    /** Opens the club screen from the settings and waits for its club list to arrive. */
    private static ClubSettingsActivity openClubs(MainActivity main) {
        TestApp.click(main, R.id.btnClubSettings);
        ClubSettingsActivity clubs = TestApp.next(main, ClubSettingsActivity.class);
        TestApp.waitUntil(() -> !ClubSettingSharedPreference.getClubList(clubs).isEmpty());
        return clubs;
    }
}
