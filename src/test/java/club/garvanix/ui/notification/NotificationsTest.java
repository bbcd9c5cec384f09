/*
 * Robolectric tests for the notification list opened from the bell on the login screen. A row
 * shows a progress bar until its body text arrives, and the loaded helper treats a GONE progress
 * bar as done. The second test rebinds one view holder to two positions in turn and steps the main
 * looper by hand. It checks that a late result for the first binding does not land in the row.
 */
package club.garvanix.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void theBellListsTheNotificationsWithTheirTexts() {
        LoginActivity login = TestApp.start();
        TestApp.click(login, R.id.imageViewNotification);
        NotificationActivity notifications = TestApp.next(login, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        // Waiting on both progress bars and on the end of the second body text makes the
        // assertions below see the final texts, not a loading state.
        TestApp.waitUntil(() -> list.getChildCount() == 2 && loaded(list.getChildAt(0)) && loaded(list.getChildAt(1))
                && text(list.getChildAt(1), R.id.tvNotifContent).endsWith("Releases start at 6:00 every Saturday."));
        assertEquals("Welcome", text(list.getChildAt(0), R.id.tvNotifTitle));
        assertEquals("Welcome (stand-in notification text served by the stub for config Notifications)\n\n"
                + "Link your mobile number in Settings before clocking.", text(list.getChildAt(0), R.id.tvNotifContent));
        assertEquals("Season schedule", text(list.getChildAt(1), R.id.tvNotifTitle));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aRowBoundAgainShowsNoTextOfTheNotificationBefore() throws InterruptedException {
        LoginActivity login = TestApp.start();
        TestApp.click(login, R.id.imageViewNotification);
        NotificationActivity notifications = TestApp.next(login, NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.rvNotifications);
        TestApp.waitUntil(() -> list.getChildCount() == 2 && loaded(list.getChildAt(1)));
        // Keeps the holder of the second row so it can be rebound by hand to both positions.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(1));
        String second = text(row.itemView, R.id.tvNotifContent);

        // the row is used for the first notification, and for the second again before the first one's text is in
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Binding to position 0 starts the first notification's load; idling the looper runs only
        // what is already queued.
        list.getAdapter().bindViewHolder(row, 0);
        looper.idle();
        // Polls every 10 ms, for at most 1000 rounds, until the main looper has a queued task, so
        // the first binding's result is waiting before the row is bound again.
        for (int i = 0; i < 1000 && looper.isIdle(); i++) Thread.sleep(10);
        list.getAdapter().bindViewHolder(row, 1);
        looper.runOneTask(); // the first notification's text arrives late
        // Right after the late task runs, the row must still show the second notification's text.
        assertEquals(second, text(row.itemView, R.id.tvNotifContent));
        // The check is repeated once the second load has settled.
        TestApp.waitUntil(() -> loaded(row.itemView));
        assertEquals(second, text(row.itemView, R.id.tvNotifContent));
    }

    private static boolean loaded(View row) {
        return row.findViewById(R.id.progressBar).getVisibility() == View.GONE;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
