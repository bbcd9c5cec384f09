/*
 * Lists the user's contacts and lets each one be deleted after a confirmation dialog. onCreate
 * sets up the list and its adapter before requesting contacts, so the fetch result always finds an
 * adapter to fill. The fetched list object is kept here and handed to ContactsAdapter, which holds
 * the same reference. A successful delete removes the row from that shared list at the position
 * remembered when the delete icon was tapped, then tells the adapter that just that row went away.
 */
package club.garvanix.ui.bulk_sms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.data.model.Contact;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.databinding.ActivityContactsBinding;
import club.garvanix.service.ip_sms.DeleteContactPayload;

import java.util.List;

public class ContactsActivity extends AppCompatActivity {
    private static final String TAG = "ContactsActivity";

    private ActivityContactsBinding viewBinding;
    private ContactsViewModel viewModel;
    private ContactsAdapter adapter;
    /**
     * Null until the first fetch succeeds; before that the adapter's list is empty, so no delete
     * can be tapped.
     */
    private List<Contact> contacts;

    /**
     * Position of the row whose delete icon was tapped last, read by the delete success observer
     * to know which row to drop.
     */
    private int deletePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityContactsBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setSupportActionBar(viewBinding.toolbar);

        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(ContactsViewModel.class);
        viewModel.getFetchContactsResponse().observe(this, response -> {
            response.setOnSuccessListener(()-> {
                // An empty result shows the no-contact message, and the progress bar is hidden
                // only on success.
                viewBinding.tvNoContact.setVisibility(response.getContacts().size() == 0 ? View.VISIBLE : View.GONE);
                contacts = response.getContacts();
                adapter.setContacts(contacts);
                viewBinding.progressBar.setVisibility(View.GONE);
            });
        });
        viewModel.getDeleteContactResponse().observe(this, response -> {
            response.setOnSuccessListener(()-> {
                // Removing from this list also changes the adapter's data because both hold the
                // same object, so notifyItemRemoved matches the list's new size.
                contacts.remove(deletePos);
                adapter.notifyItemRemoved(deletePos);
            });
        });

        // The adapter must exist before fetchContacts, since the success callback calls
        // adapter.setContacts.
        initRecyclerView();
        fetchContacts();
        defineActionBar();
    }

    private void fetchContacts() {
        String ticket = TicketSharedPreference.getTicket(this).getTicket();
        String url = "https://sms.example/sms_service/fetch_contacts.php?ticket=" + ticket;
        viewModel.fetchContacts(url);
    }

    private void initRecyclerView() {
        viewBinding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewBinding.recyclerView.setLayoutManager(layoutManager);

        adapter = new ContactsAdapter(this);
        initAdapterListeners();
        viewBinding.recyclerView.setAdapter(adapter);
    }

    private void initAdapterListeners() {
        adapter.setOnButtonDeleteClickedListener((contact, pos)-> {
            // Stored at tap time, before the user confirms; choosing No leaves it set, but no
            // delete request is sent.
            deletePos = pos;

            new AlertDialog.Builder(this)
                    .setTitle("Please Confirm")
                    .setMessage("Do you want to delete " + contact.getName() + "?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteContact(contact);
                        }
                    })
                    .setNegativeButton("No", null).show();
        });
    }

    private void deleteContact(Contact contact) {
        String ticket = TicketSharedPreference.getTicket(this).getTicket();
        String url = "https://sms.example/sms_service/delete_contact.php";

        DeleteContactPayload payload = new DeleteContactPayload();
        // Only the contact's id and the ticket are sent; the row position stays local in
        // deletePos.
        payload.setContact_id(contact.getId());
        payload.setTicket(ticket);

        viewModel.deleteContact(url, payload);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow closes this screen, which makes AddContactActivity or BulkSmsFragment
        // refresh its count through their result launchers.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void defineActionBar() {
        // Set text
        setTitle("Contacts");

        // Define back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
