/*
 * Lets the user pick a clock command from a spinner and sends it as HTTP requests through
 * CommandsViewModel when a ticket login exists, or as SMS messages through SmsManager otherwise.
 * Both paths build one message per pair of checked club and target number, ask for confirmation
 * when there are more than two pairs, and take the command word from getCommandStr. Online replies
 * arrive through the view model's LiveData, are AES-decrypted with the stored key and IV, appended
 * to the response view, logged, and passed to an optional OnTransactionCompleted listener. Offline
 * sends report results through a SENT broadcast receiver kept from view creation until
 * onDestroyView.
 */
package club.garvanix.ui.commands;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.R;
import club.garvanix.data.model.ClockLog;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.pojo.Club;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.data.shared_pref.ClockConfigSharedPreference;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.databinding.FragmentCommandBinding;
import club.garvanix.ui.common.DisplayStatusHelper;
import club.garvanix.ui.common.SettingCheckUtil;
import club.garvanix.ui.dialog.SelectSimDialog;
import club.garvanix.ui.settings.AccessNumbersActivity;
import club.garvanix.util.AesHelper;
import club.garvanix.util.BalanceCheckHelper;
import club.garvanix.util.FormatHelper;
import club.garvanix.util.NoInternetConnectionHelper;
import club.garvanix.util.SelectedAccessNumberHelper;
import club.garvanix.util.URLHelper;
import club.garvanix.util.UserGroupHelper;

import java.util.List;

import org.json.JSONObject;

public class CommandsFragment extends Fragment {

    private static final String TAG = "CommandsFragment";

    private FragmentCommandBinding viewBinding;

    private CommandsViewModel viewModel;

    private OnTransactionCompleted onTransactionCompleted;

    /**
     * Holds every decrypted reply received since the last spinner selection, each followed by a
     * blank line.
     */
    private String response = "";

    /**
     * These action strings are used both for the PendingIntents and for the receiver's
     * IntentFilter, so they must stay equal for SENT results to reach sendBroadcastReceiver.
     */
    private static String SENT = "SMS_SENT";
    private static String DELIVERED = "SMS_DELIVERED";

    /**
     * Created once per view with request code 0 and reused for every SMS, so each message sent
     * triggers a broadcast with the same action.
     */
    private PendingIntent sentPI;
    private PendingIntent deliveredPI;

    private BroadcastReceiver sendBroadcastReceiver;

    /**
     * Gains one line per SENT broadcast and is shown in tvSmsLog; cleared on each spinner
     * selection.
     */
    private String smsLog = "";

    /**
     * The command word for the offline path is stored here because sending can happen later, after
     * the confirm dialog or SIM choice, when the spinner position is no longer passed along.
     */
    private String selectedCommand = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewBinding = FragmentCommandBinding.inflate(inflater, container, false);

        // create() builds a new CommandsViewModel each time the view is created; the instance is
        // not kept in a ViewModelStore.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())
                .create(CommandsViewModel.class);

        // Listeners are attached to each CommandResponse object the view model emits, one per
        // online request.
        viewModel.getCommandResponse().observe(getViewLifecycleOwner(), commandResponse -> {
            commandResponse.setOnSuccessListener(() -> {
                try {
                    // The reply is JSON whose "response" field is AES-encrypted with the key and
                    // IV from ClockConfigSharedPreference; note that decrypt takes the IV before
                    // the key.
                    JSONObject jsonObject = new JSONObject(commandResponse.getResponse());
                    String key = ClockConfigSharedPreference.getKey(getContext());
                    String iv = ClockConfigSharedPreference.getIv(getContext());
                    String clockApiResponse = AesHelper.decrypt(jsonObject.getString("response"),
                            iv, key);
                    response = response + clockApiResponse + "\n\n";
                    viewBinding.tvCommandResponse.setText(FormatHelper.formatContent(response));

                    // The msg and cel values are read back from the request URL, so the log
                    // records what was sent and not data taken from the reply.
                    String msg = commandResponse.getUrl().
                            queryParameter("msg");
                    String dt = jsonObject.getString("dt");

                    insertClockLog(clockApiResponse, msg,
                            commandResponse.getUrl().queryParameter("cel"), dt);

                    handleTransactionCompleted("COMMAND", clockApiResponse, msg, commandResponse.getUrl().
                            queryParameter("cel"), dt);

                } catch (Exception e) {
                    // A parse or decrypt failure is logged and shown as an error. Nothing is
                    // stored or reported to the listener.
                    Log.d(TAG, "onCreateView: " + e.getMessage());
                    Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                }
                // Reached after success and after a caught failure alike, so the progress bar is
                // hidden whenever a reply is handled.
                showProgressbar(false);
            });
            commandResponse.setOnErrorResponseListener(() -> {
                Toast.makeText(getContext(), "An Error Has Occurred",
                        Toast.LENGTH_SHORT).show();
                showProgressbar(false);
            });

            commandResponse.setConnectionErrorListener(() -> {
                NoInternetConnectionHelper.show(getContext(), null);
                showProgressbar(false);
            });
        });

        initCommandsSpinner();
        initSpinnerEvent();

        initSMSBroadcastReceiver();
        DisplayStatusHelper.displayStatus(getContext(), viewBinding.tvStatus);

        // Chooses between the access-numbers link and the credits view once at view creation, from
        // the login state at that moment.
        showTvAccessNumbersIfOffline();

        viewBinding.tvAccessNumbers.setOnClickListener(event -> openAccessNumbersActivity());

        return viewBinding.getRoot();
    }

    /**
     * Sets the text even while tvTotalCredits is hidden for users who are not logged in.
     */
    public void displayCredits(String totalCredits) {
        viewBinding.tvTotalCredits.setText(totalCredits);
    }

    private void showTvAccessNumbersIfOffline() {

        boolean isLoggedIn = TicketSharedPreference.isLoggedIn(getContext());

        viewBinding.tvAccessNumbers.setVisibility(((isLoggedIn) ? View.GONE : View.VISIBLE));

        // The underline flag is ORed into the existing paint flags so other flags are kept.
        viewBinding.tvAccessNumbers.setPaintFlags(viewBinding.tvAccessNumbers.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        viewBinding.tvTotalCredits.setVisibility(((isLoggedIn) ? View.VISIBLE : View.GONE));
    }

    private void openAccessNumbersActivity() {
        Intent intent = new Intent(getContext(), AccessNumbersActivity.class);
        startActivity(intent);
    }

    private void initCommandsSpinner() {
        ArrayAdapter<CharSequence> commandAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.commands_array, android.R.layout.simple_spinner_item);
        commandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerCommands.setAdapter(commandAdapter);
    }

    private void initSpinnerEvent() {
        viewBinding.spinnerCommands.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the placeholder, clears both outputs before anything
                // is sent.
                smsLog = "";
                response = "";
                viewBinding.tvCommandResponse.setText(response);
                viewBinding.tvSmsLog.setText("");

                // Position 0 means no command; the CANCEL buttons of the confirm dialogs reset the
                // spinner to it.
                if (position == 0) {
                    return;
                }

                // ONLINE VERSION
                if (TicketSharedPreference.isLoggedIn(getContext())) {

                    String group = UserGroupHelper
                            .getGroupForTransaction(getContext());

                    Log.d(TAG, "onItemSelected: " + group);

                    // An online send stops here when the balance check for the user's group fails.
                    boolean hasEnoughCreditBalance = BalanceCheckHelper
                            .checkIfHasEnoughBalanceForTransaction(getContext(), group);

                    if (!hasEnoughCreditBalance) {
                        Toast.makeText(getContext(), "Error. You Have No Credit Balance (" + group + ")",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // Example: 2 checked clubs and 2 checked numbers give 4, which is above 2, so
                    // a dialog asks first; 1 club and 2 numbers give 2 and are sent at once.
                    int totalTransaction = countTotalTransactionOnline();
                    if (totalTransaction > 2) {
                        confirmSendCommandOnline(position);
                    } else {
                        sendCommandOnline(position);
                    }
                } else { // OFFLINE VERSION
                    int totalTransaction = countTotalTransactionOffline();
                    if (totalTransaction > 2) {
                        selectedCommand = getCommandStr(position);
                        confirmSendCommandOffline();
                    } else {
                        selectedCommand = getCommandStr(position);
                        selectSimThenSendSms();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Counts checked clubs times checked mobile numbers, the same pairs sendCommandOnline loops
     * over; the result is 0 when either list has nothing checked.
     */
    private int countTotalTransactionOnline() {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<MobileNumber> mobileNumbers = MobileNumberSharedPreference.getMobileNumbers(getContext());

        int totalTransaction = 0;

        for (Club club : clubs) {
            if (!club.isChecked()) {
                continue;
            }
            for (MobileNumber mobileNumber : mobileNumbers) {
                if (!mobileNumber.isChecked()) {
                    continue;
                }
                totalTransaction++;
            }
        }

        return totalTransaction;
    }

    /**
     * Counts every selected access number times the checked clubs; access numbers are not filtered
     * by a checked flag, matching sendCommandInSms, which sends to all of them.
     */
    private int countTotalTransactionOffline() {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());

        List<AccessNumber> accessNumbers = SelectedAccessNumberHelper
                .getSelectedAccessNumberDependingOnGroups(getContext());

        int totalTransaction = 0;

        for (AccessNumber accessNumber : accessNumbers) {
            for (Club club : clubs) {
                if (!club.isChecked()) {
                    continue;
                }
                totalTransaction++;
            }
        }

        return totalTransaction;
    }

    /**
     * The count is recomputed for the message; OK sends the command for the given position.
     */
    private void confirmSendCommandOnline(int position) {
        int total = countTotalTransactionOnline();
        String msg = "This will send " + total + " transactions";
        new AlertDialog.Builder(getContext())
                .setTitle("Please Confirm")
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        sendCommandOnline(position);
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        viewBinding.spinnerCommands.setSelection(0);
                    }
                })
                .show();
    }

    private void sendCommandOnline(int position) {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<MobileNumber> mobileNumbers = MobileNumberSharedPreference.getMobileNumbers(getContext());

        // When either SettingCheckUtil check fails, the method returns with nothing sent and the
        // progress bar untouched.
        if (!SettingCheckUtil.checkIfClubsIsSet(getContext(), clubs)) {
            return;
        }
        if (!SettingCheckUtil.checkIfMobileNumbersIsSet(getContext(), mobileNumbers)) {
            return;
        }

        String command = getCommandStr(position);

        // index counts only checked pairs and starts at 1 for the first, so the first request is
        // posted after 400 ms and the third after 1200 ms.
        int index = 0;
        for (MobileNumber mobileNumber : mobileNumbers) {

            if (!mobileNumber.isChecked()) {
                continue;
            }

            for (Club club : clubs) {

                if (!club.isChecked()) {
                    continue;
                }

                index++;

                // For example, a club keyword K with position 1 gives the text "CLOCK K RELEASE".
                String rawMsg = "CLOCK " + club.getKeyword() + " " + command;

                // Whitespace is removed from the number before encoding, and each query value goes
                // through URLHelper.encode.
                String clockApi = "https://webclocking.clockservice.example/api/clock/clock_wrapper.php?cel="
                        + URLHelper.encode(mobileNumber.getNumber().replaceAll("\\s+",""))
                        + "&code=" + URLHelper.encode(command)
                        + "&club=" + URLHelper.encode(club.getKeyword())
                        + "&msg=" + URLHelper.encode(rawMsg);

                // Requests are staggered 400 ms apart
                Handler handler = new Handler(Looper.getMainLooper());
                int finalIndex = index;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.sendCommand(clockApi);
                    }
                }, finalIndex * 400);
            }
        }

        // The bar is shown once all requests are posted; the reply listeners hide it again.
        showProgressbar(true);
    }

    /**
     * The caller passes the request's msg value, the full "CLOCK ..." text, as the command, and
     * the server's dt string as the creation time.
     */
    private void insertClockLog(String response, String command, String cel, String dt) {
        ClockLog clockLog = new ClockLog();
        clockLog.setCommand(command);
        clockLog.setCel(cel);
        clockLog.setResponse(response);
        clockLog.setCreatedAt(dt);
        viewModel.insertLog(clockLog);
    }

    /**
     * The count is recomputed for the message; OK goes on to SIM selection using selectedCommand.
     */
    private void confirmSendCommandOffline() {
        int total = countTotalTransactionOffline();
        String msg = "This will send " + total + " transactions";
        new AlertDialog.Builder(getContext())
                .setTitle("Please Confirm")
                .setMessage(msg)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        selectSimThenSendSms();
                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        viewBinding.spinnerCommands.setSelection(0);
                    }
                })
                .show();
    }

    /**
     * Shows a dialog when more than one subscription is active, uses index 0 when exactly one is,
     * and shows a toast when none is; below API 22 index 0 and the default SMS manager are used.
     * Without READ_PHONE_STATE it returns with nothing sent and no message shown.
     */
    private void selectSimThenSendSms() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext());

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (subscriptionManager.getActiveSubscriptionInfoCount() > 1) {
                showSelectSimDialog();
            } else if (subscriptionManager.getActiveSubscriptionInfoCount() == 1) {
                sendCommandInSms(0);
            } else {
                Toast.makeText(getContext(), "No SIM", Toast.LENGTH_SHORT).show();
            }
        } else {
            sendCommandInSms(0);
        }
    }

    private void showSelectSimDialog() {
        SelectSimDialog selectSimDialog = new SelectSimDialog();
        selectSimDialog.show(getActivity().getSupportFragmentManager(), "SELECT_SIM_DIALOG");

        // The chosen index is passed straight to sendCommandInSms, then the dialog is dismissed.
        selectSimDialog.setOnSimSelectedListener(index -> {
            sendCommandInSms(index);
            selectSimDialog.dismiss();
        });
    }

    /**
     * Runs the same settings checks as the online path, then sends one SMS per access number and
     * checked club, with access numbers in the outer loop.
     */
    private void sendCommandInSms(int simIndex) {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());

        List<AccessNumber> accessNumbers = SelectedAccessNumberHelper
                .getSelectedAccessNumberDependingOnGroups(getContext());

        if (!SettingCheckUtil.checkIfClubsIsSet(getContext(), clubs)) {
            return;
        }
        if (!SettingCheckUtil.checkIfAccessNumbersIsSet(getContext(), accessNumbers)) {
            return;
        }

        // This toast is shown once for the whole batch, before any message is handed to
        // SmsManager.
        Toast.makeText(getContext(), "Sending SMS...", Toast.LENGTH_SHORT).show();

        for (int j = 0; j < accessNumbers.size(); j++) {
            for (int k = 0; k < clubs.size(); k++) {
                if (clubs.get(k).isChecked()) {
                    String rawMsg = "CLOCK " + clubs.get(k).getKeyword() + " " + selectedCommand;

                    sendSms(simIndex, accessNumbers.get(j).getNumber(), rawMsg);
                }
            }
        }
    }

    /**
     * simIndex indexes the active subscription list, so an index past its end makes get throw
     * IndexOutOfBoundsException.
     */
    private void sendSms(int simIndex, String cel, String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext());

            // Without READ_PHONE_STATE this message is skipped silently, while the rest of the
            // batch still calls this method.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            int subscriptionId = subscriptionManager.getActiveSubscriptionInfoList()
                    .get(simIndex).getSubscriptionId();

            SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);

            // Every message shares sentPI, so each successful or failed send appends one line to
            // the SMS log.
            smsManager.sendTextMessage(cel, null, msg, sentPI, deliveredPI);
        } else {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(cel, null, msg, sentPI, deliveredPI);
            Toast.makeText(getContext(), "Sending SMS...", Toast.LENGTH_SHORT).show();
        }
    }


    private void initSMSBroadcastReceiver() {
        // FLAG_IMMUTABLE is used because nothing needs to add data to these intents; the system
        // only sets the result code.
        sentPI = PendingIntent.getBroadcast(getContext(), 0, new Intent(SENT),
                PendingIntent.FLAG_IMMUTABLE);

        deliveredPI = PendingIntent.getBroadcast(getContext(), 0, new Intent(DELIVERED),
                PendingIntent.FLAG_IMMUTABLE);

        sendBroadcastReceiver = initSendBroadcastReceiver();

        // Only the SENT broadcast gets a receiver, registered while the view lives.
        getActivity().registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initSMSBroadcastReceiver; each onCreateView registers a
        // new receiver, so each must be removed here.
        getActivity().unregisterReceiver(sendBroadcastReceiver);
    }

    private BroadcastReceiver initSendBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultCode carries the SmsManager result for one send; codes not listed add
                // no text, but the view is still refreshed.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        smsLog += "SMS Sent\n\n";
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        smsLog += "SMS Failed. Try Again\n\n";
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        smsLog += "No Service. SMS Failed\n\n";
                        break;
                }
                viewBinding.tvSmsLog.setText(smsLog);
            }
        };
    }

    private BroadcastReceiver initDeliveryBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getContext(), "sms delivered", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getContext(), "sms not delivered", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void handleTransactionCompleted(String type, String clockApiResponse, String command,
                                            String cel, String dt) {
        // A missing listener is allowed; the reply is then only shown and logged.
        if (onTransactionCompleted == null) {
            return;
        }

        onTransactionCompleted.onCompleted(type, clockApiResponse, command, cel, dt);
    }

    /**
     * The progress bar and the response text are shown alternately, never both.
     */
    private void showProgressbar(boolean isShow) {
        viewBinding.progressBarCommand.setVisibility(((isShow) ? View.VISIBLE : View.GONE));
        viewBinding.tvCommandResponse.setVisibility(((isShow) ? View.GONE : View.VISIBLE));
    }

    public void setOnTransactionCompleted(OnTransactionCompleted onTransactionCompleted) {
        this.onTransactionCompleted = onTransactionCompleted;
    }

    /**
     * Maps spinner index 1 to 8 to a command word by position, so reordering the spinner entries
     * changes what is sent; any other index, including 0, gives an empty string.
     */
    private String getCommandStr(int position) {
        String str = "";
        if (position == 1) {
            str = "RELEASE";
        } else  if (position == 2) {
            str = "CUTOFF";
        } else  if (position == 3) {
            str = "FORECAST";
        } else  if (position == 4) {
            str = "RESULT";
        } else  if (position == 5) {
            str = "RESULTYB";
        } else  if (position == 6) {
            str = "RESULTOB";
        } else  if (position == 7) {
            str = "SUNRISE";
        } else if (position == 8) {
            str = "SCHEDULE";
        }
        return str;
    }

    /**
     * Called once per decrypted online reply with the type, the decrypted text, the sent message,
     * the target number and the server's dt value.
     */
    public interface OnTransactionCompleted {
        void onCompleted(String type, String response, String msg, String cel, String dt);
    }

}
