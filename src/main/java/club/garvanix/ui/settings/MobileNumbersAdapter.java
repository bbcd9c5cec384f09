/*
 * Renders the caller's list of mobile numbers, one row per entry, each with a switch for the
 * checked state, a verified icon and a delete icon. setMobileNumbers stores the list by reference,
 * so the owner changes it and calls the notify methods itself. Taps and switch changes are not
 * acted on here: they are forwarded with the row position to the two listener interfaces, which
 * must be set before users touch a row.
 */
package club.garvanix.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.R;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.databinding.ItemMobileNumberBinding;

import java.util.ArrayList;
import java.util.List;

public class MobileNumbersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MobileNumbersAdapter";
    private List<MobileNumber> mobileNumbers = new ArrayList<>();
    private Context context;

    /**
     * The only value getItemViewType returns, so onCreateViewHolder's other branch is not reached.
     */
    private static final int VIEW_TYPE_MOBILE_NUMBER = 1;


    private OnMobileNumberDeleteListener onMobileNumberDeleteListener;
    private OnMobileNumberCheckedChangeListener onMobileNumberCheckedChangeListener;

    public MobileNumbersAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if(viewType == VIEW_TYPE_MOBILE_NUMBER){
            ItemMobileNumberBinding itemMobileNumberBinding = ItemMobileNumberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MobileNumberViewHolder(itemMobileNumberBinding);
        }else{
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_MOBILE_NUMBER;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = holder.getItemViewType();

        if(viewType == VIEW_TYPE_MOBILE_NUMBER){
            ((MobileNumberViewHolder) holder).bind(mobileNumbers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mobileNumbers.size();
    }


    /**
     * An inner class, so it can read the adapter's list, context and listeners directly.
     */
    public class MobileNumberViewHolder extends RecyclerView.ViewHolder{


        private ItemMobileNumberBinding binding;

        /**
         * Listeners are attached once here and again on every bind.
         */
        MobileNumberViewHolder(ItemMobileNumberBinding binding){
            super(binding.getRoot());
            this.binding = binding;
            initEvents();
        }

        public void bind(MobileNumber mobileNumber){

            binding.switchNumber.setText(mobileNumber.getNumber());
            // Binding is not a user change, so the listener is off while the state is set.
            binding.switchNumber.setOnCheckedChangeListener(null);
            binding.switchNumber.setChecked(mobileNumber.isChecked());
            // Reattaches the switch listener removed above, now that the stored state has been
            // applied.
            initEvents();

            displayVerified(mobileNumber);


        }

        /**
         * Shows the green icon for verified numbers and the gray one otherwise.
         */
        private void displayVerified(MobileNumber mobileNumber){
            if(mobileNumber.isVerified()){
                binding.imgVerified.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_check_circle_24_green));
            }else{
                binding.imgVerified.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_baseline_check_circle_24_gray));
            }
        }

        /**
         * Positions are read when an event fires, not at bind time, so they follow rows moved by
         * later inserts or removals.
         */
        private void initEvents(){
            binding.imgDeleteNumber.setOnClickListener(view -> {
                int position = getLayoutPosition();
                onMobileNumberDeleteListener.onDelete(position, mobileNumbers.get(position));

            });

            binding.switchNumber.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                int position = getLayoutPosition();
                onMobileNumberCheckedChangeListener.onChange(position, isChecked);
            });
        }
    }

    /**
     * Keeps the caller's list instance instead of copying it.
     */
    public void setMobileNumbers(List<MobileNumber> mobileNumbers){
        this.mobileNumbers = mobileNumbers;
    }

    public void setOnMobileNumberCheckedChangeListener(OnMobileNumberCheckedChangeListener onMobileNumberCheckedChangeListener) {
        this.onMobileNumberCheckedChangeListener = onMobileNumberCheckedChangeListener;
    }

    public void setOnMobileNumberDeleteListener(OnMobileNumberDeleteListener onMobileNumberDeleteListener) {
        this.onMobileNumberDeleteListener = onMobileNumberDeleteListener;
    }

    public interface OnMobileNumberDeleteListener{
        void onDelete(int pos, MobileNumber mobileNumber);
    }

    public interface OnMobileNumberCheckedChangeListener{
        void onChange(int pos, boolean state);
    }



}
