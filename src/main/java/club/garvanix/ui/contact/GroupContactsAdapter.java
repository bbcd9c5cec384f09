/*
 * The adapter binds a list of Group to rows built from ItemGroupContactBinding. It starts empty,
 * setGroups swaps in a new list and redraws, and each row's holder fills name, joined hotlines,
 * website and Facebook text from one Group.
 */
package club.garvanix.ui.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.data.model.Group;
import club.garvanix.databinding.ItemGroupContactBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-type adapter with one row per group: name, hotlines (one per line), website and Facebook.
 */
public class GroupContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type; getItemViewType returns it for every position.
     */
    private static final int VIEW_TYPE_GROUP_CONTACT = 1;

    private Context context;
    private List<Group> groups;

    /**
     * It starts with an empty list, so the item count is 0 until setGroups runs.
     */
    public GroupContactsAdapter(Context context) {
        this.context = context;
        this.groups = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_GROUP_CONTACT) {
            ItemGroupContactBinding binding = ItemGroupContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new GroupContactViewHolder(binding);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Because every position reports the one view type, each holder here is a
        // GroupContactViewHolder and the cast holds.
        if (holder.getItemViewType() == VIEW_TYPE_GROUP_CONTACT) {
            ((GroupContactViewHolder) holder).bind(groups.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list passed to setGroups would make this throw.
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_GROUP_CONTACT;
    }

    /**
     * The adapter keeps the caller's list rather than a copy and redraws all rows. If the caller
     * mutates that list later, the rows change only after another notify call.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public class GroupContactViewHolder extends RecyclerView.ViewHolder {

        private ItemGroupContactBinding binding;

        GroupContactViewHolder(ItemGroupContactBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Group group) {
            binding.tvGroupName.setText(group.getName());
            // Each hotline gets its own line, so two numbers become "a\nb". This also calls
            // getHotLine as something TextUtils.join can iterate.
            binding.tvHotLine.setText(TextUtils.join("\n", group.getHotLine()));
            binding.tvWebsite.setText(group.getWebsite());
            binding.tvFacebook.setText(group.getFb());
        }
    }
}
