/*
 * Robolectric test for the race result screen. Without a club set, viewing results only shows a
 * toast. After a club keyword is added in the club settings and a day is picked on the calendar,
 * the button opens a browser intent whose URL holds the club, the date and fixed query values.
 * tapDay walks the CalendarView's view tree to the month views and clicks a day through their
 * accessibility node provider.
 */
package club.garvanix.ui.race_result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.CalendarView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.ui.settings.ClubSettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class RaceResultTest {

    /** Taps a day of the month the calendar shows, as the user does (through the day's accessibility click). */
    private static void tapDay(View view, String month, int day) {
        // Compared by simple name because SimpleMonthView is not a public class; the virtual view
        // ids of its accessibility provider are passed as day numbers.
        if (view.getClass().getSimpleName().equals("SimpleMonthView")) {
            AccessibilityNodeProvider days = view.getAccessibilityNodeProvider();
            // The content description check limits the click to the month view showing the given
            // month, skipping neighbouring months in the pager; String.valueOf turns a null
            // description into "null" instead of throwing.
            if (String.valueOf(days.createAccessibilityNodeInfo(day).getContentDescription()).contains(month)) {
                days.performAction(day, AccessibilityNodeInfo.ACTION_CLICK, null);
            }
        } else if (view instanceof ViewGroup) {
            // Recurses into every child, so each month view in the tree gets checked.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tapDay(((ViewGroup) view).getChildAt(i), month, day);
        }
    }

    @Test
    public void chosenClubAndDateOpenTheResultsPage() {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.openDrawerItem(main, R.id.nav_race_result);
        TestApp.click(main, R.id.btnViewResult);
        TestApp.waitForToast("Please set your club in setting");

        TestApp.openDrawerItem(main, R.id.nav_settings);
        TestApp.click(main, R.id.btnClubSettings);
        ClubSettingsActivity clubs = TestApp.next(main, ClubSettingsActivity.class);
        TestApp.waitUntil(() -> !ClubSettingSharedPreference.getClubList(clubs).isEmpty());
        // Typed in lower case, yet the URL carries NCR, so the stored keyword is upper case.
        TestApp.enter(clubs, R.id.txtClub, "ncr");
        TestApp.click(clubs, R.id.btnAddClub);

        TestApp.openDrawerItem(main, R.id.nav_race_result);
        CalendarView calendar = main.findViewById(R.id.calendarView);
        Calendar may = Calendar.getInstance();
        // 10 May 2024 at noon makes the calendar show May; the idle lets the calendar lay out its
        // month views before the 19th is tapped.
        may.set(2024, Calendar.MAY, 10, 12, 0);
        calendar.setDate(may.getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idle();
        tapDay(calendar, "May", 19);
        // Clears the activities started so far, so getNextStartedActivity returns the intent from
        // this click.
        shadowOf(main).clearNextStartedActivities();
        TestApp.click(main, R.id.btnViewResult);
        Intent browser = shadowOf(main).getNextStartedActivity();
        // The date in the URL is the tapped day, 2024-05-19, not the 10th given to setDate.
        assertEquals("http://race-results.example/NCR/entries/?dc=2024-05-19&category=OC&type=RE", browser.getDataString());
    }
}
