/*
 * Shows one row per access number with its number, network and group, a group icon, a network
 * colour, and a switch showing whether the number is in the selected list. The adapter keeps the
 * list references it is given rather than copies, so a caller that edits the selected list sees
 * the change on the next bind. Switch toggles go to the registered listener along with the access
 * number at the row's position. The adapter never changes the selected list itself.
 */
package club.garvanix.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.R;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.databinding.ItemAccessNumberBinding;

import java.util.ArrayList;
import java.util.List;

public class AccessNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "AccessNumbersAdapter";
    private static final int VIEW_TYPE_ACCESS_NUMBER = 1;

    private Context context;
    /**
     * Must be set before any switch changes, since each toggle calls it directly.
     */
    private OnAccessNumberCheckedChangeListener onAccessNumberCheckedChangeListener;
    /**
     * Starts empty, so the row count is zero before setAccessNumbers is called.
     */
    private List<AccessNumber> accessNumbers = new ArrayList<>();
    private List<AccessNumber> selectedAccessNumbers = new ArrayList<>();

    public AccessNumbersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == VIEW_TYPE_ACCESS_NUMBER) {
            ItemAccessNumberBinding binding = ItemAccessNumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new AccessNumberViewHolder(binding);
        }
        // Null only for an unknown view type; getItemViewType returns the one type for every
        // position.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_ACCESS_NUMBER) {
            AccessNumber accessNumber = accessNumbers.get(position);
            ((AccessNumberViewHolder) holder).bind(accessNumber);
        }
    }

    @Override
    public int getItemCount() {
        return accessNumbers.size();
    }

    public void setAccessNumbers(List<AccessNumber> accessNumbers) {
        this.accessNumbers = accessNumbers;
        notifyDataSetChanged();
    }

    public void setSelectedAccessNumbers(List<AccessNumber> selectedAccessNumbers) {
        this.selectedAccessNumbers = selectedAccessNumbers;
        // Rebinds all rows, which reapplies each switch state from the new list.
        notifyDataSetChanged();
    }

    public void setOnAccessNumberCheckedChangeListener(OnAccessNumberCheckedChangeListener listener) {
        this.onAccessNumberCheckedChangeListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ACCESS_NUMBER;
    }

    /**
     * Receives true when a row's switch is turned on and false when it is turned off.
     */
    public interface OnAccessNumberCheckedChangeListener {
        void onChange(AccessNumber accessNumber, boolean isChecked);
    }

    public class AccessNumberViewHolder extends RecyclerView.ViewHolder {

        private ItemAccessNumberBinding binding;

        AccessNumberViewHolder(ItemAccessNumberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            initEvents();
        }

        public void bind(AccessNumber accessNumber) {
            binding.tvAccessNumber.setText(accessNumber.getNumber());
            binding.tvNetwork.setText(accessNumber.getNetwork());
            binding.tvGroup.setText(accessNumber.getGroup());

            // setChecked also reaches the switch listener added in initEvents whenever the new
            // state differs from the one the recycled row last showed.
            updateSwitchEnable(accessNumber);

            updateGroupIcon(accessNumber);
            updateTvNetworkBgColor(accessNumber);
        }

        private void updateSwitchEnable(AccessNumber accessNumber) {
            binding.switchEnable.setChecked(checkIfSelected(accessNumber));
        }

        /**
         * Compares number strings, so an equal number from a separately loaded list still counts
         * as selected.
         */
        private boolean checkIfSelected(AccessNumber accessNumber) {
            for (int i = 0; i < selectedAccessNumbers.size(); i++) {
                if (accessNumber.getNumber().equals(selectedAccessNumbers.get(i).getNumber())) {
                    return true;
                }
            }
            return false;
        }

        private void updateGroupIcon(AccessNumber accessNumber) {
            // Checked first, so any group containing CB gets this icon before the exact matches
            // below are tried; IP and every other group share one icon.
            if (accessNumber.getGroup().contains("CB")) {
                binding.imgGroupIcon.setImageResource(R.drawable.counterbytes);
            } else if (accessNumber.getGroup().equals("JEG")) {
                binding.imgGroupIcon.setImageResource(R.drawable.jeg);
            } else if (accessNumber.getGroup().equals("IP")) {
                binding.imgGroupIcon.setImageResource(R.drawable.garvanix_icon);
            } else {
                binding.imgGroupIcon.setImageResource(R.drawable.garvanix_icon);
            }
        }

        private void updateTvNetworkBgColor(AccessNumber accessNumber) {
            // Only GLOBE, SMART and SUN get a background colour; any other network has none, also
            // in a row that showed another network before.
            if (accessNumber.getNetwork().equals("GLOBE")) {
                binding.tvNetwork.setBackgroundColor(context.getResources().getColor(R.color.blue_peter_river));
            } else if (accessNumber.getNetwork().equals("SMART")) {
                binding.tvNetwork.setBackgroundColor(context.getResources().getColor(R.color.green_emerald));
            } else {
                binding.tvNetwork.setBackground(null);
            }

            // SUN falls into the else above and has its background cleared first, then gets orange
            // here.
            if (accessNumber.getNetwork().equals("SUN")) {
                binding.tvNetwork.setBackgroundColor(context.getResources().getColor(R.color.orange));
            }


        }

        private void initEvents() {
            binding.switchEnable.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                // Looks up the access number by the row's layout position at the moment of the
                // toggle.
                AccessNumber selectedAccessNumber = accessNumbers.get(getLayoutPosition());
                onAccessNumberCheckedChangeListener.onChange(selectedAccessNumber, isChecked);
            });
        }
    }
}
