/*
 * Lets the user enter a contact's name and mobile number, checks them locally, and sends them
 * through AddContactViewModel. It also shows the current contact count on the view-contacts
 * button. onCreate sets observers on the view model's two LiveData streams before making any
 * request, then asks for the count. Each successful create clears the form and asks for the count
 * again. Opening ContactsActivity goes through a result launcher whose callback refreshes the
 * count when that screen closes, whatever result it returns, and every request carries the ticket
 * read from TicketSharedPreference.
 */
package club.garvanix.ui.bulk_sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.databinding.ActivityAddContactBinding;
import club.garvanix.service.ip_sms.CreateContactPayload;

public class AddContactActivity extends AppCompatActivity {
    private static final String TAG = "AddContactActivity";

    private ActivityAddContactBinding viewBinding;
    private AddContactViewModel viewModel;

    /**
     * Last count reported by the server, 0 until the first fetch succeeds; it is used only in the
     * button label.
     */
    private int contactCount = 0;

    /**
     * Created as a field initializer so it is registered before the activity starts, which the
     * Activity Result API requires. The result itself is ignored because contacts may have been
     * deleted on the contacts screen, so the count is simply fetched again.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            fetchContactCount();
                        }
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityAddContactBinding.inflate(getLayoutInflater());

        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(AddContactViewModel.class);
        // Each emitted response gets its own callbacks, and the same error toast serves both a
        // server error reply and a connection failure.
        viewModel.getCreateContactResponse().observe(this, response -> {
            response.setOnSuccessListener(()-> {
                viewBinding.txtContactName.setText("");
                viewBinding.txtMobileNumber.setText("");
                Toast.makeText(AddContactActivity.this, "Contact Added", Toast.LENGTH_SHORT).show();
                fetchContactCount();
            });

            response.setOnErrorResponseListener(()-> handleErrorResponse());
            response.setConnectionErrorListener(()-> handleErrorResponse());
        });

        viewModel.getFetchContactCountResponse().observe(this, response -> {
            response.setOnSuccessListener(()-> {
                // The count drives only the label, e.g. a count of 12 gives "View Contacts (12)".
                contactCount = response.getContact_count();
                viewBinding.btnViewContacts.setText("View Contacts (" + contactCount +")");
            });

            response.setOnErrorResponseListener(()-> handleErrorResponse());
            response.setConnectionErrorListener(()-> handleErrorResponse());
        });

        setSupportActionBar(viewBinding.toolbar);
        defineActionBar();
        // First count request; its result arrives through the observer registered above.
        fetchContactCount();

        viewBinding.btnAddContact.setOnClickListener((view)-> {
            addContact();
        });

        viewBinding.btnViewContacts.setOnClickListener((view)-> {
            openContactsActivity();
        });

        // The layout is attached last, after the toolbar and listeners are set on the already
        // inflated binding.
        setContentView(viewBinding.getRoot());
    }

    private void handleErrorResponse() {
        Toast.makeText(AddContactActivity.this, "An Error Occurred. Please Try Again", Toast.LENGTH_SHORT).show();
    }

    /**
     * Validation stops at the first failed rule with its own toast. Nothing is sent unless the
     * trimmed name has 1 to 35 characters and the trimmed number has exactly 11 characters
     * starting with "09". For the number only length and prefix are checked, so "09" followed by
     * any nine characters passes.
     */
    private void addContact() {
        String name = viewBinding.txtContactName.getText().toString().trim();
        String mobileNumber = viewBinding.txtMobileNumber.getText().toString().trim();

        if (name.isEmpty()) {
            Toast.makeText(this, "Name is required", Toast.LENGTH_SHORT).show();
            return;
        } else if (name.length() > 35) {
            Toast.makeText(this, "Name is too long", Toast.LENGTH_SHORT).show();
            return;
        } else if (mobileNumber.isEmpty()) {
            Toast.makeText(this, "Mobile Number is required", Toast.LENGTH_SHORT).show();
            return;
        } else if (mobileNumber.length() != 11) {
            Toast.makeText(this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        } else if (!mobileNumber.startsWith("09")) {
            Toast.makeText(this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
            return;
        }

        // Here the ticket goes into the payload, while fetchContactCount puts it in the query
        // string.
        String ticket = TicketSharedPreference.getTicket(this).getTicket();
        String url = "https://sms.example/sms_service/create_contact.php";

        CreateContactPayload payload = new CreateContactPayload();
        payload.setName(name);
        payload.setMobile_number(mobileNumber);
        payload.setTicket(ticket);

        // The outcome is handled by the create-contact observer set up in onCreate, not by this
        // method.
        viewModel.createContact(url, payload);
    }

    private void fetchContactCount() {
        String ticket = TicketSharedPreference.getTicket(this).getTicket();
        String url = "https://sms.example/sms_service/fetch_contact_count.php?ticket=" + ticket;
        viewModel.fetchContactCount(url);
    }

    private void openContactsActivity() {
        Intent intent = new Intent(this, ContactsActivity.class);
        activityResultLauncher.launch(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow closes this screen; true is returned for every item, so no further
        // menu handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The up arrow enabled here is what onOptionsItemSelected answers with finish().
     */
    private void defineActionBar() {
        // Set text
        setTitle("Add Contact");

        // Define back button
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
