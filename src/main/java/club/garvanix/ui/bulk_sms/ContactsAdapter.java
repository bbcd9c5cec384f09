/*
 * Shows contacts in a RecyclerView with one row type, binding each row's name and mobile number.
 * It reports delete-icon taps to a listener with the contact and its row position. It keeps the
 * list passed to setContacts instead of copying it, so a caller that edits that list must notify
 * the adapter itself, as ContactsActivity does after a delete.
 */
package club.garvanix.ui.bulk_sms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import club.garvanix.data.model.Contact;
import club.garvanix.databinding.ItemContactBinding;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ContactsAdapter";

    private final static int VIEW_TYPE_CONTACT = 1;

    /**
     * Starts empty so getItemCount returns 0 before setContacts is called.
     */
    private List<Contact> contacts = new ArrayList<>();
    private Context context;
    private OnButtonDeleteClickedListener onButtonDeleteClickedListener;

    public ContactsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CONTACT) {
            ItemContactBinding viewBinding = ItemContactBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ContactViewHolder(viewBinding);
        }

        // Not reached here, because getItemViewType returns VIEW_TYPE_CONTACT for every position.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_CONTACT) {
            ((ContactViewHolder) holder).bind(contacts.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_CONTACT;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        // Redraws every row because the whole list has been replaced.
        notifyDataSetChanged();
    }

    public void setOnButtonDeleteClickedListener(OnButtonDeleteClickedListener onButtonDeleteClickedListener) {
        this.onButtonDeleteClickedListener = onButtonDeleteClickedListener;
    }


    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private ItemContactBinding binding;

        public ContactViewHolder(ItemContactBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
            // The click listener is set once per holder and looks up the contact at click time, so
            // a recycled holder reports its current row.
            initEvents();
        }

        public void bind(Contact contact) {
            binding.tvName.setText(contact.getName());
            binding.tvMobileNumber.setText(contact.getMobile_number());
        }

        public void initEvents() {
            binding.imgDelete.setOnClickListener((view)-> {
                // getLayoutPosition gives the row as laid out now, which is also the index
                // ContactsActivity later uses to remove the contact.
                int pos = getLayoutPosition();
                // The listener must be set before any row is tapped; ContactsActivity sets it
                // before attaching the adapter.
                onButtonDeleteClickedListener.onClick(contacts.get(pos), pos);
            });
        }
    }

    public interface OnButtonDeleteClickedListener {
        void onClick(Contact contact, int pos);
    }
}
