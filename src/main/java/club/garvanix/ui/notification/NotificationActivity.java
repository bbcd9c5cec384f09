/*
 * Shows the saved notifications as a scrolling list, with an up button that closes the screen.
 * onCreate inflates the layout and installs the toolbar as the action bar. It then reads the
 * stored notifications once and hands that list to a NotificationsAdapter, which starts fetching
 * each row's text as the row is bound.
 */
package club.garvanix.ui.notification;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.data.model.Notification;
import club.garvanix.data.shared_pref.NotificationSharedPreference;
import club.garvanix.databinding.ActivityNotificationBinding;

import java.util.List;

public class NotificationActivity extends AppCompatActivity {

    private static final String TAG = "NotificationActivity";
    private ActivityNotificationBinding viewBinding;
    private NotificationsAdapter adapter;
    /**
     * Read once in onCreate; the adapter then holds this same list reference rather than a copy.
     */
    private List<Notification> notifications;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Must come before defineActionBar, because defineActionBar reads getSupportActionBar and
        // skips its setup when that is null.
        setSupportActionBar(viewBinding.toolbar);
        defineActionBar();

        notifications = NotificationSharedPreference.getNotifications(this);
        Log.d(TAG, "onCreate: " + notifications.size());

        // Needs notifications loaded first, since the adapter counts and binds its rows from that
        // list.
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Row content never changes the RecyclerView's own size, so layout passes can skip
        // resizing the list itself.
        viewBinding.rvNotifications.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        viewBinding.rvNotifications.setLayoutManager(linearLayoutManager);

        adapter = new NotificationsAdapter(this);
        adapter.setNotifications(notifications);

        viewBinding.rvNotifications.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections are reported as handled, not only
        // home.
        return true;
    }

    private void defineActionBar() {
        setTitle("Notifications");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
