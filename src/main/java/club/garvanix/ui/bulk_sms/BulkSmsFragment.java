/*
 * Composes a message and sends it to every saved contact through BulkSmsViewModel. A text watcher
 * keeps the current username followed by ": " at the start of the message box, and that prefix is
 * part of both the sent text and the charge estimate. The send button asks for confirmation,
 * showing the contact count and estimated charge, then disables itself. It is enabled again by
 * whichever of the success, error-reply or connection-error callbacks runs. The contact count is
 * fetched when the view is created and again whenever AddContactActivity returns.
 */
package club.garvanix.ui.bulk_sms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.data.pojo.OtpService;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.OtpSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.databinding.FragmentBulkSmsBinding;
import club.garvanix.service.ip_sms.SendBulkSmsPayload;
import club.garvanix.util.NoInternetConnectionHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class BulkSmsFragment extends Fragment {
    private static final String TAG = "BulkSmsFragment";

    FragmentBulkSmsBinding viewBinding;
    private BulkSmsViewModel viewModel;

    /**
     * Feeds both the button label and computeCharge; it stays 0 until a count fetch succeeds,
     * which makes the estimate 0.
     */
    private int contactCount = 0;

    /**
     * Must be set through setOnBulkSmsSuccessListener before a send succeeds, because the success
     * callback calls it without a null check.
     */
    private OnBulkSmsSuccessListener onBulkSmsSuccessListener;

    /**
     * Field-initialized so it is registered before the fragment is created, as the Activity Result
     * API requires. Any return from AddContactActivity triggers a fresh count.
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
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        viewBinding = FragmentBulkSmsBinding.inflate(inflater, container, false);

        // Observers are bound to the view lifecycle, so they are dropped when this view is
        // destroyed and added again in the next onCreateView.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()).create(BulkSmsViewModel.class);
        viewModel.getFetchContactCountResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(()-> {
                contactCount = response.getContact_count();
                viewBinding.btnSendBulkSms.setText("Send to all (" + contactCount +")");
            });
        });
        viewModel.getSendBulkSmsResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(() -> {
                viewBinding.btnSendBulkSms.setEnabled(true);
                // The host is notified first, then the sent total and charge reported by the
                // server are shown.
                onBulkSmsSuccessListener.onSuccess();

                new AlertDialog.Builder(getContext())
                        .setTitle("Success")
                        .setMessage("Total Sent: " + response.getTotal_sent() + "\nTotal Charge: " + response.getCredit_charge() + " IP credits")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
            });
            response.setOnErrorResponseListener(() -> {
                viewBinding.btnSendBulkSms.setEnabled(true);

                try {
                    // The error body is read as JSON and its "message" field is shown; a body that
                    // cannot be read or lacks that field falls back to a generic toast.
                    JSONObject jsonObject = new JSONObject(response.getErrorResponse().errorBody().string());
                    String errorMessage = jsonObject.getString("message");

                    new AlertDialog.Builder(getContext())
                            .setTitle("Error")
                            .setMessage(errorMessage)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                }
            });
            response.setConnectionErrorListener(() -> {
                viewBinding.btnSendBulkSms.setEnabled(true);
                NoInternetConnectionHelper.show(getContext(), null);
            });
        });

        fetchContactCount();
        // Sets the initial prefix before the watcher below is attached, so this setText does not
        // pass through it.
        String username = AuthSharedPreference.getCurrentUser(getContext()).getUsername();
        viewBinding.txtText.setText(username + ": ");

        viewBinding.btnAddContact.setOnClickListener((view)-> {
            openAddContactActivity();
        });

        viewBinding.btnSendBulkSms.setOnClickListener((view)-> {
            String message = viewBinding.txtText.getText().toString();

            // The watcher below puts the "username: " prefix back whenever it is removed, so an
            // empty text is the prefix alone
            if (message.equals(username + ": ")) {
                Toast.makeText(getContext(), "Please Enter Your Text Message", Toast.LENGTH_SHORT).show();
                return;
            }

            // The charge is computed at click time from the current text length and the last known
            // count.
            new AlertDialog.Builder(getContext())
                    .setTitle("Please Confirm")
                    .setMessage("Total Contact: " + contactCount + "\nTotal Charge: " + computeCharge() + " IP credits")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabled before the request so the button cannot start another send
                            // while this one is pending.
                            viewBinding.btnSendBulkSms.setEnabled(false);
                            sendBulkSms();
                        }
                    })
                    .setNegativeButton("Cancel", null).show();
        });

        // Keeps the "username: " prefix at the start of the message
        viewBinding.txtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If an edit removes or alters the prefix, the whole text is replaced by the bare
                // prefix and the typed body is lost. The nested setText fires this method again,
                // but the text then starts with the prefix and nothing more happens.
                String text = viewBinding.txtText.getText().toString();
                // The username is read again on each change rather than reusing the one captured
                // in onCreateView.
                String username = AuthSharedPreference.getCurrentUser(getContext()).getUsername();

                if (!text.startsWith(username + ": ")) {
                    viewBinding.txtText.setText(username + ": ");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return viewBinding.getRoot();
    }

    private void sendBulkSms() {
        String text = viewBinding.txtText.getText().toString();
        // The user and password set below come from the record returned by getOtpService2 and
        // travel with the text and ticket.
        OtpService otpService = OtpSharedPreference.getOtpService2(getContext());
        String ticket = TicketSharedPreference.getTicket(getContext()).getTicket();

        String url = "https://sms.example/sms_service/send_bulk_sms.php";

        SendBulkSmsPayload payload = new SendBulkSmsPayload();
        payload.setUser(otpService.getUsername());
        payload.setPass(otpService.getPassword());
        payload.setText(text);
        payload.setTicket(ticket);

        viewModel.sendBulkSms(url, payload);
    }

    // One credit per 160 characters for each contact
    private int computeCharge() {
        // Rounds up per 160 characters of the full text, prefix included, then multiplies by the
        // count. For example, 170 characters for 5 contacts is ceil(170/160) = 2, times 5 = 10
        // credits. The cast to double keeps 170/160 from truncating to 1 before the ceiling is
        // taken.
        return (int) Math.ceil(((double) viewBinding.txtText.getText().toString().length() / 160)) * contactCount;
    }

    private void fetchContactCount() {
        String ticket = TicketSharedPreference.getTicket(getContext()).getTicket();
        String url = "https://sms.example/sms_service/fetch_contact_count.php?ticket=" + ticket;
        viewModel.fetchContactCount(url);
    }

    private void openAddContactActivity() {
        Intent intent = new Intent(getContext(), AddContactActivity.class);
        activityResultLauncher.launch(intent);
    }

    public void setOnBulkSmsSuccessListener(OnBulkSmsSuccessListener onBulkSmsSuccessListener) {
        this.onBulkSmsSuccessListener = onBulkSmsSuccessListener;
    }

    public interface OnBulkSmsSuccessListener {
        void onSuccess();
    }
}
