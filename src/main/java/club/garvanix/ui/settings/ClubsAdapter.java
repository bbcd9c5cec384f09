/*
 * Shows Club rows, each a switch labelled with the keyword plus a delete icon, and passes taps to
 * two listeners that the owning screen sets. setClubs keeps the caller's list object rather than a
 * copy, so the owner can change it and send item notifications itself. Both listeners must be set
 * before any row is tapped, because the row handlers call them directly.
 */
package club.garvanix.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.data.pojo.Club;
import club.garvanix.databinding.ItemClubBinding;

import java.util.ArrayList;
import java.util.List;

public class ClubsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "ClubsAdapter";
    private Context context;

    private static final int VIEW_TYPE_CLUB = 1;

    private List<Club> clubs = new ArrayList<>();

    private OnClubDeleteListener onClubDeleteListener;
    private OnClubCheckedChangeListener onClubCheckedChangeListener;

    public ClubsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every row gets a ClubViewHolder.
        if (viewType == VIEW_TYPE_CLUB) {
            ItemClubBinding viewBinding = ItemClubBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ClubViewHolder(viewBinding);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_CLUB) {
            ((ClubViewHolder) holder).bind(this.clubs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.clubs.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CLUB;
    }

    public void setClubs(List<Club> clubs) {
        // Keeps the caller's reference and redraws every row.
        this.clubs = clubs;
        this.notifyDataSetChanged();
    }

    public void setOnClubDeleteListener(OnClubDeleteListener onClubDeleteListener) {
        this.onClubDeleteListener = onClubDeleteListener;
    }

    public void setOnClubCheckedChangeListener(OnClubCheckedChangeListener onClubCheckedChangeListener) {
        this.onClubCheckedChangeListener = onClubCheckedChangeListener;
    }

    public class ClubViewHolder extends RecyclerView.ViewHolder {

        private ItemClubBinding viewBinding;

        ClubViewHolder(ItemClubBinding viewBinding) {
            super(viewBinding.getRoot());
            this.viewBinding = viewBinding;
            initEvents();
        }

        public void bind(Club club) {
            this.viewBinding.switchClub.setText(club.getKeyword());
            this.viewBinding.switchClub.setChecked(club.isChecked());
        }

        /**
         * Listeners are attached once per holder and read the layout position at tap time, so a
         * recycled holder reports the club it shows now.
         */
        private void initEvents() {
            this.viewBinding.imgDeleteClub.setOnClickListener(v -> {
                int position = this.getLayoutPosition();
                // The club is read from the shared list at that position and passed on, so the
                // delete dialog can name it.
                onClubDeleteListener.onDelete(position, clubs.get(position));
            });

            this.viewBinding.switchClub.setOnCheckedChangeListener((compoundButton, checked) -> {
                int position = this.getLayoutPosition();
                // Only the position and the new state are sent; the owner updates the club itself.
                onClubCheckedChangeListener.onChange(position, checked);
            });
        }
    }

    public interface OnClubDeleteListener {
        void onDelete(int position, Club club);
    }

    public interface OnClubCheckedChangeListener {
        void onChange(int position, boolean checked);
    }
}
