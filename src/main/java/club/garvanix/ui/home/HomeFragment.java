/*
 * Runs the home screen, where a typed or scanned code is sent as a CLOCK command for every checked
 * club. With the ticket login active, the commands go out as staggered HTTP requests through
 * HomeViewModel, and the decrypted replies are added up on screen, logged and passed to an
 * OnTransactionCompleted listener. Without it, they go out as SMS to the selected access numbers
 * on a SIM the user may pick, and a broadcast receiver adds each sent status to an on-screen log.
 * The SMS receiver is registered in onCreateView and unregistered in onDestroyView.
 */
package club.garvanix.ui.home;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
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
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.data.model.ClockLog;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.pojo.Club;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.ClockConfigSharedPreference;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.databinding.FragmentHomeBinding;
import club.garvanix.ui.common.DisplayStatusHelper;
import club.garvanix.ui.common.SettingCheckUtil;
import club.garvanix.ui.dialog.SelectSimDialog;
import club.garvanix.ui.scanner.ScannerActivity;
import club.garvanix.ui.settings.AccessNumbersActivity;
import club.garvanix.util.AesHelper;
import club.garvanix.util.BalanceCheckHelper;
import club.garvanix.util.FormatHelper;
import club.garvanix.util.NoInternetConnectionHelper;
import club.garvanix.util.SelectedAccessNumberHelper;
import club.garvanix.util.SoftKeyboardHelper;
import club.garvanix.util.URLHelper;
import club.garvanix.util.UserGroupHelper;

import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private final static String TAG = "HomeFragment";

    /**
     * Action strings for the sent and delivered PendingIntents, and the sent receiver filters on
     * SENT.
     */
    private static String SENT = "SMS_SENT";
    private static String DELIVERED = "SMS_DELIVERED";

    private FragmentHomeBinding viewBinding;
    private PendingIntent sentPI, deliveredPI;
    private BroadcastReceiver smsSentReceiver;
    private OnTransactionCompleted onTransactionCompleted;
    private HomeViewModel viewModel;
    /**
     * Decrypted online replies, each followed by a blank line and all shown together, and cleared
     * by sendCode before each send.
     */
    private String response = "";
    /**
     * Sent-status lines from the SMS receiver, cleared together with response.
     */
    private String smsLog = "";

    public HomeFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        viewBinding = FragmentHomeBinding.inflate(inflater, container, false);

        Application application = getActivity().getApplication();
        viewModel = new ViewModelProvider
                .AndroidViewModelFactory(application)
                .create(HomeViewModel.class);

        // LiveData observer for clockInOnline() responses
        viewModel.getClockResponse().observe(getViewLifecycleOwner(), response -> {
            // Each online request produces its own reply, and every one passes through this
            // listener, so replies for several club and number pairs are added one after another.
            response.setOnSuccessListener(() -> {
                try {
                    JSONObject jsonObject = new JSONObject(response.getResponse());
                    String key = ClockConfigSharedPreference.getKey(getContext());
                    String iv = ClockConfigSharedPreference.getIv(getContext());
                    // The reply body is JSON, and its "response" field is decrypted with the AES
                    // key and IV stored in the clock config preferences.
                    String decryptedResponse = AesHelper.decrypt(jsonObject.getString("response"), iv, key);

                    this.response += decryptedResponse + "\n\n";
                    viewBinding.tvClockResponse.setText(FormatHelper.formatContent(this.response));
                    // msg and cel are read back from the request URL, so each log entry and
                    // callback matches the request that produced it even when replies arrive out
                    // of order.
                    String msg = response.getUrl().queryParameter("msg");
                    String cel = response.getUrl().queryParameter("cel");
                    String createdAt = jsonObject.getString("dt");

                    insertClockLog(decryptedResponse, msg, cel, createdAt);
                    handleTransactionCompleted("CLOCK", decryptedResponse, msg, cel, createdAt);
                } catch (Exception e) {
                    // A parse or decrypt failure is logged and shown as an error. The UI below is
                    // still restored.
                    Log.d(TAG, "onCreateView: " + e.getMessage());
                    Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                }


                // Every outcome (success, error response or connection error) hides the progress
                // bar and re-enables the button, so the first reply to arrive does this even while
                // later delayed requests are still pending.
                showProgressbar(false);
                viewBinding.btnSendCode.setClickable(true);
            });

            response.setOnErrorResponseListener(() -> {
                Log.d(TAG, "onCreateView: error");
                showProgressbar(false);
                viewBinding.btnSendCode.setClickable(true);
            });

            response.setConnectionErrorListener(() -> {
                NoInternetConnectionHelper.show(getContext(), null);

                showProgressbar(false);
                viewBinding.btnSendCode.setClickable(true);
            });
        });

        // The PendingIntents and the receiver must exist before any SMS is sent, since sendSms
        // hands sentPI and deliveredPI to SmsManager.
        initSMSBroadcastReceiver();

        DisplayStatusHelper.displayStatus(getContext(), viewBinding.tvStatus);

        showTvAccessNumbersIfOffline();

        // Opens the scanner at once if the camera is already granted, and otherwise asks first,
        // with mPermissionCamera opening the scanner on a grant.
        viewBinding.btnOpenScanner.setOnClickListener(v -> {
            if (checkForCameraPermission()) {
                openScannerActivity();
            } else {
                requestCameraPermission();
            }
        });

        viewBinding.btnSendCode.setOnClickListener(v -> {
            sendCode();
        });

        viewBinding.tvAccessNumbers.setOnClickListener(v -> {
            openAccessNumbersActivity();
        });

        return viewBinding.getRoot();
    }

    public void displayCredits(String remaining) {
        viewBinding.tvTotalCredits.setText(remaining);
    }

    /**
     * Checks the code, the balance for the user's group and the login mode, then picks the online
     * or SMS path, asking for confirmation when more than two transactions would go out.
     */
    private void sendCode() {
        String code = viewBinding.txtStickerCode.getText().toString();

        if (code.trim().isEmpty()) {
            Toast.makeText(getContext(), "Empty", Toast.LENGTH_SHORT).show();
            return;
        }

        // Spaces are stripped only for this check. A code of spaces only is refused above.
        if (validateIfOnlyContainsAlphaNumeric(code.replaceAll(" ", ""))) {
            String group = UserGroupHelper.getGroupForTransaction(getContext());
            Log.d(TAG, "sendCode: " + group);
            if (BalanceCheckHelper.checkIfHasEnoughBalanceForTransaction(getContext(), group)) {
                // Clears the output of the previous send so the screen shows only this send.
                response = "";
                smsLog = "";
                viewBinding.tvSmsLog.setText(smsLog);

                // A ticket login selects HTTP requests, and otherwise SMS is used. For example, 2
                // checked clubs times 2 checked mobile numbers gives 4, which is more than 2, so a
                // confirm dialog is shown first.
                if (TicketSharedPreference.isLoggedIn(getContext())) {
                    if (countTotalTransactionOnline() > 2) {
                        confirmClockInOnline();
                    } else {
                        clockInOnline();
                    }
                } else {
                    if (countTotalTransactionOffline() > 2) {
                        confirmClockInOffline();
                    } else {
                        selectSimThenSendSms();
                    }
                }

                SoftKeyboardHelper.hideKeyboard(getActivity());
            } else {
                Toast.makeText(getContext(), "Error. You Have No Credit Balance (" + group + ")", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Input Cannot Contain Special Characters", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Character.isLetterOrDigit accepts any Unicode letter or digit, so a code such as "É12"
     * passes. An empty string returns true, but sendCode rejects blank codes before this call.
     */
    private boolean validateIfOnlyContainsAlphaNumeric(String code) {
        boolean isAlphaNumeric = true;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isLetterOrDigit(code.charAt(i))) {
                isAlphaNumeric = false;
                break;
            }
        }

        return isAlphaNumeric;
    }

    private void confirmClockInOnline() {
        // The count is worked out again here so the message shows the current selection.
        int total = countTotalTransactionOnline();

        new AlertDialog.Builder(getContext())
                .setTitle("Please Confirm")
                .setMessage("This will send " + total + " transactions")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clockInOnline();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    private void confirmClockInOffline() {
        int total = countTotalTransactionOffline();

        new AlertDialog.Builder(getContext())
                .setTitle("Please Confirm")
                .setMessage("This will send " + total + " transactions")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectSimThenSendSms();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .show();
    }

    /**
     * The access numbers link matters only in SMS mode and the credits only in online mode, so
     * each is shown in just one of the two modes.
     */
    private void showTvAccessNumbersIfOffline() {
        boolean isLoggedIn = TicketSharedPreference.isLoggedIn(getContext());

        viewBinding.tvAccessNumbers.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);
        viewBinding.tvAccessNumbers.setPaintFlags(viewBinding.tvAccessNumbers.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewBinding.tvTotalCredits.setVisibility(!isLoggedIn ? View.GONE : View.VISIBLE);
    }

    private void handleTransactionCompleted(String type, String response, String msg, String cel, String createdAt) {
        if (onTransactionCompleted == null) {
            return;
        }

        onTransactionCompleted.onCompleted(type, response, msg, cel, createdAt);
    }

    /**
     * Counts one transaction per checked club for each checked mobile number. For example, 3 clubs
     * with 2 checked and 2 numbers both checked gives 4, which is the number of requests
     * clockInOnline will schedule.
     */
    private int countTotalTransactionOnline() {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<MobileNumber> mobileNumbers = MobileNumberSharedPreference.getMobileNumbers(getContext());

        int count = 0;

        for (Club club : clubs) {
            if (!club.isChecked()) continue;

            for (MobileNumber mobileNumber : mobileNumbers) {
                if (!mobileNumber.isChecked()) continue;

                count++;
            }
        }

        return count;
    }

    /**
     * Every access number from SelectedAccessNumberHelper counts, with no checked flag, times the
     * checked clubs. For example, 2 access numbers and 3 checked clubs gives 6 SMS, matching the
     * loops in clockInSms.
     */
    private int countTotalTransactionOffline() {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<AccessNumber> accessNumbers = SelectedAccessNumberHelper.getSelectedAccessNumberDependingOnGroups(getContext());

        int count = 0;

        for (AccessNumber accessNumber : accessNumbers) {
            for (Club club : clubs) {
                if (!club.isChecked()) continue;

                count++;
            }
        }

        return count;
    }

    private void clockInOnline() {
        // The button is disabled first so a second tap can't schedule a duplicate batch, and each
        // early return below must enable it again.
        viewBinding.btnSendCode.setClickable(false);
        int delayRequestIncrementer = 0;

        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<MobileNumber> mobileNumbers = MobileNumberSharedPreference.getMobileNumbers(getContext());

        if (!SettingCheckUtil.checkIfClubsIsSet(getContext(), clubs) || !SettingCheckUtil.checkIfMobileNumbersIsSet(getContext(), mobileNumbers)) {
            viewBinding.btnSendCode.setClickable(true);
            return;
        }

        // Mobile numbers form the outer loop and clubs the inner one, so the requests for one
        // number go out before those for the next.
        for (MobileNumber mobileNumber : mobileNumbers) {
            if (!mobileNumber.isChecked()) continue;

            for (Club club : clubs) {
                if (!club.isChecked()) continue;

                delayRequestIncrementer++;

                // The code is read from the field untrimmed here, unlike the SMS path, which trims
                // it.
                String code = viewBinding.txtStickerCode.getText().toString();
                String msg = "CLOCK " + club.getKeyword() + " " + code;

                // All whitespace is removed from the stored number before it goes into the cel
                // parameter.
                String cel = mobileNumber.getNumber().replaceAll("\\s+", "");
                String url =  "https://webclocking.example/api/clock/clock_wrapper.php?" +
                        "cel=" + URLHelper.encode(cel) + "&" +
                        "code=" + URLHelper.encode(code) + "&" +
                        "club=" + URLHelper.encode(club.getKeyword()) + "&" +
                        "msg=" + URLHelper.encode(msg);

                // Add delay every request
                int finalDelayRequestIncrementer = delayRequestIncrementer;

                // Request n is posted n × 400 ms from now, so 2 numbers × 2 clubs fire at 400,
                // 800, 1200 and 1600 ms, spacing the calls to the server.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.clock(url);
                    }
                }, finalDelayRequestIncrementer * 400);


            }
        }

        // The progress bar is shown at once, even though the first request waits 400 ms.
        showProgressbar(true);
    }

    /**
     * The msg query value is stored as the log's command.
     */
    private void insertClockLog(String decryptedResponse, String command, String cel, String createdAt) {
        ClockLog clockLog = new ClockLog();
        clockLog.setCommand(command);
        clockLog.setCel(cel);
        clockLog.setResponse(decryptedResponse);
        clockLog.setCreatedAt(createdAt);
        viewModel.insertLog(clockLog);
    }

    private void createClockOnline(String type, String response, String cel) {
        AuthSharedPreference.getCurrentUser(getContext()).getUsername();
    }

    // Scanner Activity
    private ActivityResultLauncher<Intent> scannerActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled scan does nothing. A successful one puts the scanned text into
                    // the field and runs sendCode at once, so a scan goes through the same checks
                    // and confirmation as a typed code.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent intent = result.getData();

                        String scannedCode = intent.getStringExtra(ScannerActivity.RETURN_CODE);

                        viewBinding.txtStickerCode.setText(scannedCode);
                        sendCode();
                    }
                }
            }
    );

    // Permission Check
    private ActivityResultLauncher<String> mPermissionCamera = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // A grant opens the scanner directly, so the user doesn't have to tap again.
                if (isGranted) {
                    openScannerActivity();
                } else {
                    Toast.makeText(getContext(), "Cannot Use Camera", Toast.LENGTH_SHORT).show();
                }
            }
    );

    private boolean checkForCameraPermission() {
        return ActivityCompat.checkSelfPermission(
                getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        mPermissionCamera.launch(Manifest.permission.CAMERA);
    }

    private void openScannerActivity() {
        Intent intent = new Intent(getContext(), ScannerActivity.class);
        scannerActivityResultLauncher.launch(intent);
    }

    private void openAccessNumbersActivity() {
        Intent intent = new Intent(getContext(), AccessNumbersActivity.class);
        startActivity(intent);
    }



    // Send SMS

    private void selectSimThenSendSms() {
        // From API 22 the active SIMs are counted through SubscriptionManager. Without
        // READ_PHONE_STATE this returns without sending and without any message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext()); // get Sim switches

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Two or more SIMs let the user choose, and a single SIM is always index 0 in the
            // active subscription list.
            if (subscriptionManager.getActiveSubscriptionInfoCount() > 1) {
                showSelectSimDialog();
            } else if (subscriptionManager.getActiveSubscriptionInfoCount() == 1) {
                clockInSms(0);
            } else {
                Toast.makeText(getContext(), "No SIM", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Old cell phone use default SIM
            clockInSms(0);
        }
    }

    /**
     * Sends one SMS per checked club to each access number, all at once with no delay between
     * them, and each sent status reaches the receiver on its own.
     */
    private void clockInSms(int simIndex) {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<AccessNumber> accessNumbers = SelectedAccessNumberHelper.getSelectedAccessNumberDependingOnGroups(getContext());

        if (!SettingCheckUtil.checkIfClubsIsSet(getContext(), clubs) || !SettingCheckUtil.checkIfAccessNumbersIsSet(getContext(), accessNumbers)) {
            return;
        }

        // The code is trimmed before it goes into the SMS text.
        String code = viewBinding.txtStickerCode.getText().toString().trim();

        Toast.makeText(getContext(), "Sending SMS...", Toast.LENGTH_SHORT).show();

        for (int i = 0; i < accessNumbers.size(); i++) {
            for (int j = 0; j < clubs.size(); j++) {
                if (clubs.get(j).isChecked()) {
                    String msg = "CLOCK " + clubs.get(j).getKeyword() + " " + code;
                    sendSms(simIndex, accessNumbers.get(i).getNumber(), msg);
                }
            }
        }
    }

    /**
     * simIndex selects an entry in the active subscription list, using 0 or 1 from SelectSimDialog
     * or 0 when one SIM is active.
     */
    private void sendSms(int simIndex, String number, String msg) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext()); // get Sim switches

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            SmsManager smsManager = SmsManager.getSmsManagerForSubscriptionId(
                    subscriptionManager.getActiveSubscriptionInfoList().get(simIndex).getSubscriptionId());

            smsManager.sendTextMessage(number, null, msg, sentPI, deliveredPI);

        } else {
            SmsManager smsManager = SmsManager.getDefault();
            smsManager.sendTextMessage(number, null, msg, sentPI, deliveredPI);
            Toast.makeText(getContext(), "Sending SMS...", Toast.LENGTH_SHORT).show();
        }
    }

    private void initSMSBroadcastReceiver() {
        // Both intents use request code 0, but their different actions keep the two PendingIntents
        // apart.
        sentPI = PendingIntent.getBroadcast(getContext(), 0, new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);
        deliveredPI = PendingIntent.getBroadcast(getContext(), 0, new Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE);

        smsSentReceiver = initSendBroadcastReceiver();
        // Only the sent action gets a receiver. It is registered on the activity while the view
        // lives.
        getActivity().registerReceiver(smsSentReceiver, new IntentFilter(SENT));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver in initSMSBroadcastReceiver, which runs on every
        // onCreateView, so each view lifetime registers and unregisters exactly once.
        getActivity().unregisterReceiver(smsSentReceiver);
    }

    private BroadcastReceiver initSendBroadcastReceiver() {
        // when the SMS has been sent
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // One status line is added for each sent SMS. Result codes not listed here add
                // nothing, but the log view is still refreshed.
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
        // when the SMS has been delivered
        return new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        Toast.makeText(getContext(), "sms delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getContext(), "sms not delivered",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    private void showSelectSimDialog() {
        SelectSimDialog selectSimDialog = new SelectSimDialog();
        selectSimDialog.show(getActivity().getSupportFragmentManager(), "SELECT_SIM_DIALOG");
        // The dialog dismisses itself only after clockInSms has started sending on the chosen SIM.
        selectSimDialog.setOnSimSelectedListener(simIndex -> {
            clockInSms(simIndex);
            selectSimDialog.dismiss();
        });
    }

    /**
     * The progress bar and the reply text take turns in the same place, so exactly one of them is
     * visible.
     */
    private void showProgressbar(boolean show) {
        viewBinding.progressBarClock.setVisibility(show ? View.VISIBLE : View.GONE);
        viewBinding.tvClockResponse.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The listener is optional, and handleTransactionCompleted skips the call while it is null.
     */
    public void setOnTransactionCompleted(OnTransactionCompleted onTransactionCompleted) {
        this.onTransactionCompleted = onTransactionCompleted;
    }

    public interface OnTransactionCompleted {
        /**
         * transactionType is "CLOCK" for the online replies this fragment reports, and msg and cel
         * come from the request URL.
         */
        void onCompleted(String transactionType, String response, String msg, String cel, String createdAt);
    }


}
