/*
 * Shows ClockLog entries in a RecyclerView using one row layout. setClockLogs replaces the whole
 * list and refreshes every row. Each row shows the command and cel joined by " - ", the formatted
 * response, and createdAt formatted as a timestamp. The logs fragment and both logs activities use
 * it.
 */
package club.garvanix.ui.logs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.data.model.ClockLog;
import club.garvanix.databinding.ItemLogBinding;
import club.garvanix.util.DateTimeUtil;
import club.garvanix.util.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class LogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "LogsAdapter";

    /**
     * The only view type. getItemViewType always returns it, so the switches in onCreateViewHolder
     * and onBindViewHolder always take this case.
     */
    private static final int VIEW_TYPE_LOG = 1;

    // member variable/objects
    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 until data is set.
     */
    private List<ClockLog> clockLogs;

    public LogsAdapter(Context context) {
        this.context = context;
        this.clockLogs = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_LOG:
                ItemLogBinding binding = ItemLogBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new LogViewHolder(binding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {
            case VIEW_TYPE_LOG:
                ClockLog clockLog = clockLogs.get(position);
                ((LogViewHolder) holder).bind(clockLog);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return clockLogs.size();
    }

    /**
     * Keeps the caller's list reference. notifyDataSetChanged rebinds every visible row, without
     * per-item animations.
     */
    public void setClockLogs(List<ClockLog> logs) {
        this.clockLogs = logs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_LOG;
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {

        private ItemLogBinding binding;

        LogViewHolder(ItemLogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ClockLog clockLog) {
            binding.tvCommand.setText(clockLog.getCommand() + " - " + clockLog.getCel());
            binding.tvResponse.setText(FormatHelper.formatContent(clockLog.getResponse()));
            // createdAt is a string parsed with Long.valueOf, so it must hold a decimal integer;
            // other text throws NumberFormatException during binding.
            binding.tvDate.setText(DateTimeUtil.formatTimestamp(Long.valueOf(clockLog.getCreatedAt())));
        }

    }
}
