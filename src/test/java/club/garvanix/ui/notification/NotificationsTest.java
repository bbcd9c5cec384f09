package club.garvanix.ui.notification;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        TestApp.waitUntil(() -> list.getChildCount() == 2
                && text(list.getChildAt(1), R.id.tvNotifContent).endsWith("Releases start at 6:00 every Saturday."));
        assertEquals("Welcome", text(list.getChildAt(0), R.id.tvNotifTitle));
        assertEquals("Welcome (stand-in notification text served by the stub for config Notifications)\n\n"
                + "Link your mobile number in Settings before clocking.", text(list.getChildAt(0), R.id.tvNotifContent));
        assertEquals("Season schedule", text(list.getChildAt(1), R.id.tvNotifTitle));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.progressBar).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
