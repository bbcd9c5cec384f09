/*
 * Binds each notification to a row that shows its title at once and then loads its body text over
 * HTTP from the notification's link. One view type is used for every row. Each holder records the
 * link it was last bound to, so a late response for a recycled row is dropped instead of
 * overwriting newer content. The context given to the constructor must be an Activity, because the
 * fetch casts it to one.
 */
package club.garvanix.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.data.model.Notification;
import club.garvanix.databinding.ItemNotificationBinding;
import club.garvanix.ui.common.HttpTextReaderHelper;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "NotificationsAdapter";
    private static final int VIEW_TYPE_NOTIFICATION = 1;

    private Context context;
    /**
     * Must be set through setNotifications before the RecyclerView asks for a count, since
     * getItemCount reads it directly.
     */
    private List<Notification> notifications;

    public NotificationsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stays null only for an unknown view type; getItemViewType returns VIEW_TYPE_NOTIFICATION
        // for every position, so the branch is always taken.
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_NOTIFICATION) {
            ItemNotificationBinding binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new NotificationViewHolder(binding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_NOTIFICATION) {
            ((NotificationViewHolder) holder).bind(notifications.get(position));
        }
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
        // Redraws every row, which runs bind again and restarts each visible row's text fetch.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NOTIFICATION;
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        private ItemNotificationBinding binding;
        /**
         * Link of the notification this holder shows now; the fetch callback compares its own url
         * against this value.
         */
        private String link;

        NotificationViewHolder(ItemNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            initEvents();
        }

        public void bind(Notification notification) {
            binding.tvNotifTitle.setText(notification.getTitle());

            link = notification.getLink();
            // Every bind starts a new request, including a rebind to the same notification.
            fetchContent(link);

        }

        private void fetchContent(String url) {
            // Throws ClassCastException if the adapter was built with a context that is not an
            // Activity.
            Activity activity = (Activity) context;
            // The progress bar stays visible until a response for the current link arrives; a
            // response for an older link returns before hiding it.
            showProgressbar(true);
            HttpTextReaderHelper.fetchTextFromHttp(activity, url, lines -> {
                // A row bound to another notification meanwhile waits for that one's text.
                if (!url.equals(link)) return;
                String text = HttpTextReaderHelper.combineLines(lines);
                binding.tvNotifContent.setText(text);
                showProgressbar(false);
            });

        }

        private void showProgressbar(boolean show) {
            binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        private void initEvents() {

        }
    }
}
