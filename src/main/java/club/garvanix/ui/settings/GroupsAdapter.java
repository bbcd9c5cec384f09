/*
 * Shows one switch per group name, plus a final "Auto" row when there are at least two groups, and
 * reports each toggle with the group name through OnCheckChangeListener. Switch states come from
 * the selected list, which is the same list object the owner edits, and both setGroups and
 * setSelectedGroups redraw every row. Whether a switch can be toggled depends on how many groups
 * there are and, with a single group, on whether anything is selected.
 */
package club.garvanix.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.databinding.ItemGroupBinding;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "GroupsAdapter";
    private Context context;

    private static final int VIEW_TYPE_GROUP = 1;

    private List<String> groups = new ArrayList<>();
    private List<String> selectedGroups = new ArrayList<>();

    private OnCheckChangeListener onCheckChangeListener;

    public GroupsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP) {
            ItemGroupBinding itemGroupBinding = ItemGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupsAdapter.GroupViewHolder(itemGroupBinding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_GROUP) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;

            // With several groups an extra last row offers "Auto"
            if (this.groups.size() > 1 && position == this.groups.size()) {
                groupViewHolder.bind("Auto");
            } else {
                // Rows before the last one, or every row when there is at most one group, map
                // directly to a group name.
                groupViewHolder.bind(this.groups.get(position));            
            }
        }
    }

    @Override
    public int getItemCount() {
        // With three groups there are four rows and position 3 binds Auto; with zero or one group
        // there is no Auto row.
        if (this.groups.size() > 1) {
            return this.groups.size() + 1;
        } else {
            return this.groups.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_GROUP;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    public void setSelectedGroups(List<String> selectedGroups) {
        this.selectedGroups = selectedGroups;
        this.notifyDataSetChanged();
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {

        private ItemGroupBinding viewBinding;
        private String group;

        GroupViewHolder(ItemGroupBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
            initEvents();
        }

        /**
         * The bound name is kept so that the switch listener, attached once in the constructor,
         * reports the group this holder shows now.
         */
        public void bind(String group) {
            this.group = group;
            this.viewBinding.switchGroup.setText(group);
            checkIfSelected(group);
            checkIfOnlyOneGroup();
        }

        private void checkIfSelected(String group) {
            this.viewBinding.switchGroup.setChecked(selectedGroups.contains(group));
        }

        private void checkIfOnlyOneGroup() {
            // With several groups every switch is clickable; with exactly one group it is
            // clickable only while nothing is selected.
            this.viewBinding.switchGroup.setClickable(groups.size() > 1 || (groups.size() == 1 && selectedGroups.size() == 0));
        }

        private void initEvents() {
            // This is evaluated once, when the holder is created and before any bind, using the
            // group count at that moment; if the condition fails, the switch gets no listener for
            // the holder's lifetime.
            if (groups.size() > 1 || (groups.size() == 1 && !this.viewBinding.switchGroup.isChecked())) {
                this.viewBinding.switchGroup.setOnCheckedChangeListener((button, checked) -> {
                    // The group field is read at toggle time rather than captured here.
                    onCheckChangeListener.onChange(group, checked);
                });
            }
        }
    }


    public interface OnCheckChangeListener {
        void onChange(String group, boolean checked);
    }
}
