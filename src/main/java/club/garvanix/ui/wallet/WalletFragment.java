/*
 * Runs a wallet screen where one option spinner shows a single panel at a time: load sharing,
 * reseller enrollment, buy load, avail promo, transfer load, or an SMS balance inquiry. With a
 * stored ticket (logged in), each action becomes an HTTP request with a query string, sent through
 * WalletViewModel. The response LiveData observed in onCreateView is decrypted if needed, parsed
 * as JSON, logged locally and remotely, and re-enables its button. Without a ticket, load sharing
 * and balance inquiry go out as SMS commands to stored access numbers from a chosen SIM, and a
 * registered broadcast receiver appends each send result to an on-screen log. The fields amount,
 * provider and remarks carry values from a request to the response handlers that run later, such
 * as the receipt that follows a successful share.
 */
package club.garvanix.ui.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.R;
import club.garvanix.data.model.ClockLog;
import club.garvanix.data.model.Credit;
import club.garvanix.data.model.Load;
import club.garvanix.data.model.Promo;
import club.garvanix.data.model.Ticket;
import club.garvanix.data.model.User;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.pojo.CurrentPromo;
import club.garvanix.data.pojo.OtpService;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.BuyLoadSharedPreference;
import club.garvanix.data.shared_pref.OtpSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;
import club.garvanix.databinding.FragmentWalletBinding;
import club.garvanix.service.log.CreateLogPayload;
import club.garvanix.service.online_payment.CreateSourcePayload;
import club.garvanix.ui.common.DisplayStatusHelper;
import club.garvanix.ui.common.SettingCheckUtil;
import club.garvanix.ui.dialog.SelectSimDialog;
import club.garvanix.ui.logs.LoadLogsActivity;
import club.garvanix.ui.settings.AccessNumbersActivity;
import club.garvanix.util.BalanceCheckHelper;
import club.garvanix.util.DateTimeUtil;
import club.garvanix.util.NoInternetConnectionHelper;
import club.garvanix.util.SelectedAccessNumberHelper;
import club.garvanix.util.URLHelper;
import club.garvanix.util.UserGroupHelper;
import club.garvanix.util.WalletHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host screens can register an OnWalletUpdateRequired listener, which is told to refresh after a
 * successful share or transfer.
 */
public class WalletFragment extends Fragment {

    /**
     * Broadcast action for SMS send results. The PendingIntent built from it in
     * initSMSBroadcastReceiver must match the IntentFilter registered for the receiver.
     */
    private static String SENT = "SMS_SENT";
    /**
     * Broadcast action for SMS delivery reports. It only backs deliveredPI; the only IntentFilter
     * registered in this class is for SENT.
     */
    private static String DELIVERED = "SMS_DELIVERED";
    private static final String TAG = "WalletFragment";
    FragmentWalletBinding viewBinding;
    private WalletViewModel viewModel;
    private Load selectedLoad;
    /**
     * Send results added by the SENT receiver. The option spinner clears it on every selection, so
     * the log only covers the current option.
     */
    private String smsLog = "";
    private PendingIntent sentPI;
    private PendingIntent deliveredPI;
    private BroadcastReceiver sendBroadcastReceiver;
    /**
     * The label is the value that matters: sendCommandInSms picks balance-inquiry or load-sharing
     * commands by comparing it with the option strings.
     */
    private int selectedSpinnerIndex = 0;
    private String selectedSpinnerText = "";
    /**
     * Set by shareLoadOnline, availPromo and transferLoad before their requests. createLogOnline
     * and the receipt text read it later, so it always holds the amount of the most recent
     * request.
     */
    private int amount;
    /**
     * Set only by the share-load success handler just before the balance fetch. The balance
     * handler reads it to name the provider in the receipt.
     */
    private String provider;
    /**
     * Reference number from the last successful share response. It is copied into the receipt's
     * "Ref. No." line.
     */
    private String remarks;
    /**
     * Optional. Both callers check it for null before calling onUpdate.
     */
    private OnWalletUpdateRequired onWalletUpdateRequired;
    /**
     * The promo most recently picked in the promo spinner. availPromo reads its credit and name.
     */
    private Promo selectedPromo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = FragmentWalletBinding.inflate(inflater, container, false);

        // Calling create on the factory directly builds a new WalletViewModel each time the view
        // is created. Its LiveData therefore belong to this view only.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()).create(WalletViewModel.class);

        // Each emitted response object takes separate success, error-response and connection-error
        // callbacks. This handler attaches all three for a share request.
        viewModel.getShareLoadResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(() -> {
                // A stored flag says whether wallet responses come encrypted. If it is set, the
                // body is decrypted before JSON parsing; otherwise it is parsed as is.
                boolean encrypted = WalletSharedPreference.getEncrypted(getContext());
                String responseString = response.getResponse();
                String decryptedResponse = encrypted ? WalletHelper.decryptWalletResponse(getContext(), responseString) : responseString;
                try {
                    JSONObject object = new JSONObject(decryptedResponse);
                    // Any missing key throws JSONException. Parsing then stops, so no log, receipt
                    // or input clearing happens, but the buttons below are still re-enabled.
                    final String msg = object.getString("msg");
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                    final String acct = object.getString("account");
                    final Date date = DateTimeUtil.parseDate(object.getString("dt"));
                    // These go into fields, not locals, because the balance response handled later
                    // builds the receipt from them. They must be set before
                    // fetchBalanceThenSendReceipt is called.
                    provider = object.getString("provider");
                    remarks = object.getString("remarks");
                    String content = provider + ": " + msg + "\n" + "Ref No: " + remarks;
                    recordLog(content, "Share Load", acct, provider, date, "SHARE_LOAD");
                    // The receipt is sent to the account that received the load, and only after
                    // its new balance comes back from the balance request.
                    fetchBalanceThenSendReceipt(acct);
                    clearShareLoadInputs();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both buttons are re-enabled because Avail Promo and Load Sharing both go through
                // shareLoad, so either one's request lands in this handler.
                viewBinding.btnLoadShare.setEnabled(true);
                viewBinding.btnAvailPromo.setEnabled(true);
                if (onWalletUpdateRequired != null) {
                    onWalletUpdateRequired.onUpdate();
                }
            });

            response.setOnErrorResponseListener(() -> {
                Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                viewBinding.btnLoadShare.setEnabled(true);
                viewBinding.btnAvailPromo.setEnabled(true);
            });

            response.setConnectionErrorListener(() -> {
                Toast.makeText(getContext(), "No Internet", Toast.LENGTH_SHORT).show();

                viewBinding.btnLoadShare.setEnabled(true);
                viewBinding.btnAvailPromo.setEnabled(true);
            });
        });

        // Receipts are sent only when the balance response has status 0. Other statuses and parse
        // failures do nothing, and there are no error listeners here.
        viewModel.getFetchBalanceResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(() -> {
                boolean encrypted = WalletSharedPreference.getEncrypted(getContext());
                String responseString = response.getResponse();
                String decryptedResponse = encrypted ? WalletHelper.decryptWalletResponse(getContext(), responseString) : responseString;
                try {
                    JSONObject object = new JSONObject(decryptedResponse);
                    int status = object.getInt("status");
                    if (status == 0) {
                        JSONArray creditArray = object.getJSONArray("credit");
                        JSONArray mobilePhones = object.getJSONObject("account").getJSONArray("mobilephones");
                        User user = AuthSharedPreference.getCurrentUser(getContext());
                        // Example: amount 100, provider IP and credits [{source IP, balance 150}]
                        // give "You have received 100 IP credits from <username>. Your new balance
                        // is 150 IP." followed by the reference line.
                        String receiptMessage = createReceiptMessage(user, creditArray, provider, amount, remarks);
                        OtpService otpService2 = OtpSharedPreference.getOtpService2(getContext());
                        String country = AuthSharedPreference.getCountry(getContext());

                        // One receipt request per entry in account.mobilephones. An empty array
                        // sends no receipt.
                        for (int i = 0; i < mobilePhones.length(); i++) {
                            // Only the phone number and the message text are URL-encoded. The
                            // username, password and country go into the query as stored.
                            String url = otpService2.getUrl() + "?username=" + otpService2.getUsername() +
                                    "&password=" + otpService2.getPassword() +
                                    "&to=" + URLHelper.encode(mobilePhones.getString(i)) +
                                    "&text=" + URLHelper.encode(receiptMessage) +
                                    "&country_abbr=" + country +
                                    "&mode=receipt";
                            viewModel.sendSms(url);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        });

        viewModel.getTransferLoadResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(() -> {
                // The button is re-enabled before parsing. This covers the early return on a
                // non-zero status and the catch path as well.
                viewBinding.btnTransfer.setEnabled(true);
                boolean encrypted = WalletSharedPreference.getEncrypted(getContext());
                String responseString = response.getResponse();
                String decryptedResponse = encrypted ? WalletHelper.decryptWalletResponse(getContext(), responseString) : responseString;
                try {
                    JSONObject object = new JSONObject(decryptedResponse);
                    int status = object.getInt("status");
                    String msg = object.getString("msg");
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    // A non-zero status still shows the server message. It returns before logging
                    // and clearing, and onWalletUpdateRequired is not notified.
                    if (status != 0) {
                        return;
                    }
                    String acct = object.getString("account");
                    Date date = DateTimeUtil.parseDate(object.getString("dt"));
                    // These locals shadow the provider and remarks fields, so a transfer leaves
                    // the values used for share receipts unchanged.
                    String provider = object.getString("provider");
                    String remarks = object.getString("remarks");
                    String content = provider + ": " + msg + "\n" + "Ref No: " + remarks;
                    recordLog(content, "Transfer Load", acct, provider, date, "LOAD_TRANSFER");

                    viewBinding.txtTransferAmount.setText("");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (onWalletUpdateRequired != null) {
                    onWalletUpdateRequired.onUpdate();
                }
            });

            response.setOnErrorResponseListener(() -> {
                Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();

                viewBinding.btnTransfer.setEnabled(true);
            });

            response.setConnectionErrorListener(() -> {
                Toast.makeText(getContext(), "No Internet", Toast.LENGTH_SHORT).show();

                viewBinding.btnTransfer.setEnabled(true);
            });
        });

        viewModel.getEnrollResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(() -> {

                boolean encrypted = WalletSharedPreference.getEncrypted(getContext());
                String responseString = response.getResponse();
                String decryptedResponse = encrypted ? WalletHelper.decryptWalletResponse(getContext(), responseString) : responseString;
                try {
                    JSONObject object = new JSONObject(decryptedResponse);
                    String msg = object.getString("msg");
                    // A long toast is used here, while the other handlers use short ones.
                    Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                    clearEnrollResellerInputs();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                viewBinding.btnEnroll.setEnabled(true);
            });

            response.setOnErrorResponseListener(() -> {
                Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();

                viewBinding.btnEnroll.setEnabled(true);
            });

            response.setConnectionErrorListener(() -> {
                Toast.makeText(getContext(), "No Internet", Toast.LENGTH_SHORT).show();

                viewBinding.btnEnroll.setEnabled(true);
            });
        });

        // The response is parsed without the wallet decryption step. The checkout URL is read from
        // data.attributes.redirect.checkout_url and opened in WebPaymentActivity.
        viewModel.getCreateSourceResponse().observe(getViewLifecycleOwner(), response -> {
            response.setOnSuccessListener(() -> {
                try {
                    JSONObject object = new JSONObject(response.getResponse());
                    String checkOutUrl = object.getJSONObject("data")
                            .getJSONObject("attributes")
                            .getJSONObject("redirect")
                            .getString("checkout_url");

                    Log.d(TAG, "onCreateView: " + checkOutUrl);
                    openWebPaymentActivity(checkOutUrl);
                    viewBinding.btnBuyLoad.setEnabled(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // If any key on the path to checkout_url is missing, the user gets a generic
                    // error and the button is re-enabled.
                    Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                    viewBinding.btnBuyLoad.setEnabled(true);
                }
            });

            response.setConnectionErrorListener(() -> {
                // The connection error shows the shared no-internet helper with a null second
                // argument, unlike the toast the other requests use.
                NoInternetConnectionHelper.show(getContext(), null);

                viewBinding.btnBuyLoad.setEnabled(true);
            });

            response.setOnErrorResponseListener(() -> {
                Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                viewBinding.btnBuyLoad.setEnabled(true);
            });
        });


        // The SMS receiver is registered here, before any listener below can send an SMS, so every
        // send result reaches tvSmsLog.
        initWalletOptionsSpinner();
        initSMSBroadcastReceiver();
        initProvidersSpinner();
        initLoadTypesSpinner();
        initLoadProviderSpinner();
        initAvailPromoProviderSpinner();
        initFromProviderSpinner();
        initToProviderSpinner();
        initEWallets();
        initLoads();
        initPromos();
        initTargetInput();
        // Both visibility calls read the logged-in state only once, when the view is created.
        // Logging in or out later does not change them until the view is rebuilt.
        hideLoadTypeIfOffline();
        showTvAccessNumbersIfOffline();
        displayCurrentPromo();
        DisplayStatusHelper.displayStatus(getContext(), viewBinding.tvStatus);

        // The option spinner's listener must match labels exactly as getWalletOptions spells them.
        // A renamed label here hides its panel.
        viewBinding.spinnerWalletOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedSpinnerIndex = position;
                String selectedItem = viewBinding.spinnerWalletOptions.getSelectedItem().toString();
                selectedSpinnerText = selectedItem;
                // Changing the option discards earlier send results, so the log only reflects the
                // commands of the new option.
                smsLog = "";
                viewBinding.tvSmsLog.setText(smsLog);

                // "Select Option..." and "Balance Inquiry" match no panel, so every panel is
                // hidden for them.
                viewBinding.layoutLoadSharing.setVisibility(selectedItem.equals("Load Sharing") ? View.VISIBLE : View.GONE);
                viewBinding.layoutEnrollment.setVisibility(selectedItem.equals("Reseller Enrollment") ? View.VISIBLE : View.GONE);

                viewBinding.layoutBuyLoad.setVisibility(selectedItem.equals("Buy Load") ? View.VISIBLE : View.GONE);
                viewBinding.layoutAvailPromo.setVisibility(selectedItem.equals("Avail Promo") ? View.VISIBLE : View.GONE);
                viewBinding.layoutTransfer.setVisibility(selectedItem.equals("Transfer Load") ? View.VISIBLE : View.GONE);

                // Balance inquiry has no panel or button; selecting it sends the SMS commands
                // immediately.
                if (selectedItem.equals("Balance Inquiry")) {
                    selectSimThenSendSms();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        viewBinding.btnLoadShare.setOnClickListener(v -> {
            String target = viewBinding.txtTarget.getText().toString();
            String strAmount = viewBinding.txtAmount.getText().toString();

            // Only emptiness is checked at this point. The amount is parsed later, in the confirm
            // dialog or in the SMS command text.
            if (target.isEmpty() || strAmount.isEmpty()) {
                Toast.makeText(getContext(), "Please Provide Input", Toast.LENGTH_SHORT).show();
                return;
            }

            // With a ticket the share goes online after a balance check. Without one it is sent as
            // an SMS command from a SIM.
            if (TicketSharedPreference.isLoggedIn(getContext())) {
                new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                        .setTitle("Share Load")
                        .setMessage("Please Confirm")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String source = viewBinding.spinnerProvider.getSelectedItem().toString();
                                // The amount is read again when Ok is pressed, so changes made
                                // while the dialog was open are what gets checked and sent.
                                int amountInt = Integer.parseInt(viewBinding.txtAmount.getText().toString().trim());
                                // The check uses the balance of the provider group selected as the
                                // source, not the total shown in tvTotalCredits.
                                boolean enoughBalance = BalanceCheckHelper.checkIfHasEnoughBalanceForLoading(getContext(), source, amountInt);
                                if (!enoughBalance) {
                                    Toast.makeText(getContext(), "Not Enough Balance", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The button stays disabled until one of the three share-response
                                // callbacks re-enables it, which blocks double submission.
                                viewBinding.btnLoadShare.setEnabled(false);
                                shareLoadOnline();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();

            } else {
                selectSimThenSendSms();
            }
        });

        viewBinding.btnEnroll.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle("Enroll Reseller")
                    .setMessage("Please Confirm")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Enrollment sends whatever the two enrollment fields hold; nothing
                            // here checks them for empty input.
                            viewBinding.btnEnroll.setEnabled(false);
                            enrollReseller();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        viewBinding.tvAccessNumbers.setOnClickListener(v -> openAccessNumbersActivity());

        viewBinding.btnBuyLoad.setOnClickListener(v -> {
            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle("Buy Load")
                    .setMessage("Please Confirm")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Re-enabled by the create-source callbacks, including the JSON
                            // failure path.
                            viewBinding.btnBuyLoad.setEnabled(false);
                            createSource();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        viewBinding.btnViewLogs.setOnClickListener(v -> openLoadLogsActivity());

        viewBinding.btnAvailPromo.setOnClickListener(v -> {

            String source = viewBinding.spinnerAvailPromoProvider.getSelectedItem().toString();
            // Example: a promo needing 50 credits against a group balance of 40 is refused before
            // the dialog opens. A balance of exactly 50 passes, because only a credit strictly
            // above the balance is refused.
            int balance = BalanceCheckHelper.getBalanceByGroup(getContext(), source);
            if (selectedPromo.getCredit() > balance) {
                Toast.makeText(getContext(), "Not Enough Balance", Toast.LENGTH_SHORT).show();
                return;
            }

            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle("Avail Promo")
                    .setMessage("Please Confirm")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewBinding.btnAvailPromo.setEnabled(false);
                            availPromo();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });

        viewBinding.btnTransfer.setOnClickListener(v -> {
            // Only an empty amount is refused here. transferLoad parses the text with
            // Integer.parseInt.
            if (viewBinding.txtTransferAmount.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), "Please provide amount", Toast.LENGTH_SHORT).show();
                return;
            }

            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle("Transfer Load")
                    .setMessage("Please Confirm")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            viewBinding.btnTransfer.setEnabled(false);
                            transferLoad();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });


        return viewBinding.getRoot();
    }

    /**
     * Builds the receipt text. Each credit entry with a non-empty source other than "OS" and a
     * non-zero balance is listed as "<balance> <source>", joined by "; ".
     */
    private String createReceiptMessage(User user, JSONArray jsonArray, String provider, int amount, String refNo) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("You have received ")
                .append(amount)
                .append(" ")
                .append(provider)
                .append(" credits from ")
                .append(user.getUsername())
                .append(". Your new balance is ");
        for (int i = 0; i < jsonArray.length(); i++) {
            Credit credit = new Credit();
            try {
                credit.setSource(jsonArray.getJSONObject(i).getString("source"));
                // Entries are read by index; each source and balance pair comes from the same JSON
                // object.
                credit.setBalance(jsonArray.getJSONObject(i).getInt("balance"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Skipped entries append nothing, not even a separator, so only a trailing "; " can be
            // left over.
            if (credit.getSource().equals("") ||
                    credit.getSource().equals("OS") ||
                    credit.getBalance() == 0) {
                continue;
            }


            stringBuilder.append(credit.getBalance())
                    .append(" ")
                    .append(credit.getSource());

            // The separator is decided by array position, not by whether a later entry will be
            // kept. Example: [IP 150, OS 20] appends "150 IP; ", and the trim below turns it into
            // "150 IP".
            if (jsonArray.length() > i + 1) {
                stringBuilder.append("; ");
            }
        }
        // A skipped last entry leaves the separator of the one before it.
        if (stringBuilder.toString().endsWith("; ")) {
            stringBuilder.setLength(stringBuilder.length() - 2);
        }
        stringBuilder.append(".\n")
                .append("Ref. No. ").append(refNo)
                .append(".");
        return stringBuilder.toString();
    }

    /**
     * Uses the gateway ticket, unlike the share request, which uses the regular ticket. Only the
     * account is URL-encoded.
     */
    private void fetchBalanceThenSendReceipt(String acct) {
        String url = WalletSharedPreference.getWalletUrl(getContext()) + "balance/?" +
                "key=" + TicketSharedPreference.getGwTicket(getContext()).getTicket() +
                "&acct=" + URLHelper.encode(acct);
        viewModel.fetchBalance(url);
    }

    /**
     * Starts an online payment for the selected load package. The request URL carries the
     * reference number, provider, account, credit and the scaled amount.
     */
    private void createSource() {
        String provider = viewBinding.spinnerLoadProvider.getSelectedItem().toString();
        User user = AuthSharedPreference.getCurrentUser(getContext());
        Ticket gwTicket = TicketSharedPreference.getGwTicket(getContext());

        // The fixed type "Regular load" loses its space and appears as ":Regularload" at the end
        // of the reference.
        String remarks = generateRefNoForShareLoad(provider, "Regular load");


        CreateSourcePayload payload = new CreateSourcePayload();
        payload.setRemarks(remarks);
        payload.setAmount(selectedLoad.getAmount() * 100);
        payload.setCredit(selectedLoad.getCredit());
        payload.setProvider(provider);
        payload.setKey(gwTicket.getTicket());
        payload.setAcct(user.getUsername());

        // The price is multiplied by 100, so a package priced 50 is sent as amount=5000. Its
        // credit is sent unchanged.
        int amount = selectedLoad.getAmount() * 100;
        int credit = selectedLoad.getCredit();

        // Remarks and account are URL-encoded. The ticket, provider, credit and amount go into the
        // query as they are.
        String url = "https://backend.example/online_payment/create_source.php?" +
                "key=" + gwTicket.getTicket() +
                "&remarks=" + URLHelper.encode(remarks) +
                "&provider=" + provider +
                "&acct=" + URLHelper.encode(user.getUsername()) +
                "&credit=" + credit +
                "&amount=" + amount;

        viewModel.createSource(url);
    }

    /**
     * Saves the entry locally through the view model, then posts the same content online. Both use
     * the response date in epoch milliseconds as the timestamp.
     */
    private void recordLog(String content, String command, String target, String provider, Date date, String logType) {
        ClockLog log = new ClockLog();
        log.setCommand(command);
        log.setCel(target);
        log.setResponse(content);
        log.setCreatedAt(String.valueOf(date.getTime()));
        viewModel.insertLog(log);

        createLogOnline(content, command, target, provider, String.valueOf(date.getTime()), logType);
    }

    /**
     * The title is "<command> - <target>", for example "Share Load - <account>". The amount comes
     * from the field set by the last request, not from a parameter.
     */
    private void createLogOnline(String content, String command, String target, String provider, String dateTime, String logType) {
        String user = AuthSharedPreference.getCurrentUser(getContext()).getUsername();
        CreateLogPayload payload = new CreateLogPayload();
        payload.setUsername(user);
        payload.setProvider(provider);
        payload.setType(logType);
        payload.setTitle(command + " - " + target);
        payload.setCommand(command);
        payload.setTarget(target);
        payload.setContent(content);
        // For a share this is the credit from the amount field; for a transfer it is the parsed
        // transfer amount.
        payload.setAmount(amount);
        payload.setDateTime(dateTime);

        String url = "https://backend.example/app_logs/create.php";
        viewModel.createLog(url, payload);
    }

    /**
     * Writes directly to the binding, so it only works between onCreateView and the view's
     * destruction.
     */
    public void displayCredits(String credits) {
        viewBinding.tvTotalCredits.setText(credits);
    }

    /**
     * With a ticket the credits total is shown and the access-numbers link is hidden; without one
     * it is the reverse.
     */
    private void showTvAccessNumbersIfOffline() {
        boolean loggedIn = TicketSharedPreference.isLoggedIn(getContext());
        viewBinding.tvAccessNumbers.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // ORing in the flag underlines the link text and keeps the paint flags that were already
        // set.
        viewBinding.tvAccessNumbers.setPaintFlags(viewBinding.tvAccessNumbers.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        viewBinding.tvTotalCredits.setVisibility(!loggedIn ? View.GONE : View.VISIBLE);
    }

    private void openAccessNumbersActivity() {
        Intent intent = new Intent(getContext(), AccessNumbersActivity.class);
        startActivity(intent);
    }

    private void openWebPaymentActivity(String url) {
        Intent intent = new Intent(getContext(), WebPaymentActivity.class);
        intent.putExtra(WebPaymentActivity.ARG_CHECKOUT_URL, url);
        startActivity(intent);
    }

    /**
     * Sends credit from the selected provider to the typed target. It uses the regular ticket and
     * stores the parsed amount in the amount field for the log and the receipt.
     */
    private void shareLoadOnline() {
        String provider = viewBinding.spinnerProvider.getSelectedItem().toString();
        String type = viewBinding.spinnerLoadType.getSelectedItem().toString();
        String target = viewBinding.txtTarget.getText().toString().trim();
        amount = Integer.parseInt(viewBinding.txtAmount.getText().toString().trim());

        String walletUrl = WalletSharedPreference.getWalletUrl(getContext());
        Ticket ticket = TicketSharedPreference.getTicket(getContext());

        // Example: provider IP and type "Regular load" give "IP_<time>_4821:Regularload", where
        // 4821 is a random four-digit code.
        String remarks = generateRefNoForShareLoad(provider, type);
        String url = walletUrl + "share/?" +
                "key=" + ticket.getTicket() +
                "&acct=" + URLHelper.encode(target) +
                "&provider=" + provider +
                "&credit=" + amount +
                "&remarks=" + URLHelper.encode(remarks);

        viewModel.shareLoad(url);
    }

    /**
     * Avails a promo by sharing the promo's credit to the user's own account. It uses the same
     * share endpoint and response handler as Load Sharing.
     */
    private void availPromo() {
        User user = AuthSharedPreference.getCurrentUser(getContext());
        Ticket ticket = TicketSharedPreference.getTicket(getContext());
        String provider = viewBinding.spinnerAvailPromoProvider.getSelectedItem().toString();
        // The promo name, with whitespace removed, becomes the type suffix of the reference
        // number.
        String remarks = generateRefNoForShareLoad(provider, selectedPromo.getName());
        String walletUrl = WalletSharedPreference.getWalletUrl(getContext());
        String acct = user.getUsername();
        amount = selectedPromo.getCredit();

        String url = walletUrl + "share/?" +
                "key=" + ticket.getTicket() +
                "&acct=" + URLHelper.encode(acct) +
                "&provider=" + provider +
                "&credit=" + selectedPromo.getCredit() +
                "&remarks=" + URLHelper.encode(remarks);

        viewModel.shareLoad(url);
    }

    private void displayCurrentPromo() {
        CurrentPromo currentPromo = WalletSharedPreference.getCurrentPromo(getContext());

        // An empty promo code means there is no current promo, and the text is cleared instead of
        // showing empty fields.
        if (currentPromo.getCode().equals("")) {
            viewBinding.tvCurrentPromo.setText("");
            return;
        }

        String text = "Current Promo: " + currentPromo.getCode() + "\n" +
                "Start: " + currentPromo.getStart() + "\n" +
                "End: " + currentPromo.getEnd();
        viewBinding.tvCurrentPromo.setText(text);
    }

    /**
     * Moves credit between two of the user's own provider groups, using the gateway ticket. The
     * raw amount text is sent, and its parsed value goes into amount for logging.
     */
    private void transferLoad() {
        String acct = AuthSharedPreference.getCurrentUser(getContext()).getUsername();
        Ticket ticket = TicketSharedPreference.getGwTicket(getContext());
        String fromSource = viewBinding.spinnerTransferFrom.getSelectedItem().toString();
        String toSource = viewBinding.spinnerTransferTo.getSelectedItem().toString();
        String remarks = generateRefNoForTransferLoad(fromSource, toSource);
        String credit = viewBinding.txtTransferAmount.getText().toString();
        amount = Integer.parseInt(credit);

        String url = WalletSharedPreference.getWalletUrl(getContext()) + "transfer/?" +
                "key=" + ticket.getTicket() +
                "&acct=" + URLHelper.encode(acct) +
                "&from=" + fromSource +
                "&to=" + toSource +
                "&credit=" + credit +
                "&remarks=" + URLHelper.encode(remarks);

        viewModel.transferLoad(url);
    }

    /**
     * Reference format: provider, formatted current time and a random code joined by "_", then ":"
     * and the type with all whitespace removed.
     */
    private String generateRefNoForShareLoad(String provider, String type) {
        String randomCode = generateRandomCode();
        String typeNospace = type.replaceAll("\\s+", "");
        return provider + "_" + DateTimeUtil.formatTimestampStandard(new Date().getTime()) + "_" + randomCode + ":" + typeNospace;
    }

    /**
     * Example: IP to CB gives "IP_CB_<time>_1234:TransferLoad". The type suffix is always the same
     * literal.
     */
    private String generateRefNoForTransferLoad(String fromSource, String toSource) {
        String randomCode = generateRandomCode();
        String transferLoadType = "TransferLoad";
        return fromSource + "_" + toSource + "_" + DateTimeUtil.formatTimestampStandard(new Date().getTime()) + "_" + randomCode + ":" + transferLoadType;
    }

    private String generateRandomCode() {
        return getRandomNumberString();
    }

    private String getRandomNumberString() {
        // Generates a 4 digit random number from 1000 to 9999.
        Random rnd = new Random();
        int number = rnd.nextInt(9000) + 1000;

        // The value is never below 1000, so the zero padding never adds digits. The result is
        // always exactly four characters.
        return String.format("%04d", number);
    }

    private void enrollReseller() {
        String toEnroll = viewBinding.txtUserToEnroll.getText().toString().trim();
        String conversionRate = viewBinding.txtConversionRate.getText().toString().trim();

        // The account to enroll is URL-encoded. The conversion rate is inserted as typed.
        String url = WalletSharedPreference.getWalletUrl(getContext()) + "enroll/?" +
                "key=" + TicketSharedPreference.getTicket(getContext()).getTicket() +
                "&acct=" + URLHelper.encode(toEnroll) +
                "&conversion=" + conversionRate +
                "&action=enroll";

        viewModel.enroll(url);
    }

    private void initWalletOptionsSpinner() {
        List<String> options = getWalletOptions();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerWalletOptions.setAdapter(adapter);
    }

    /**
     * Builds the option list from login state, account type and group. Example: logged in as "SP"
     * with promos on gives Select Option..., Load Sharing, Reseller Enrollment, Transfer Load,
     * Avail Promo. Offline "ME" without an IP group gives Select Option..., Balance Inquiry.
     */
    private List<String> getWalletOptions() {
        List<String> options = new ArrayList<>();
        options.add("Select Option...");
        options.add("Load Sharing");
        options.add("Balance Inquiry");
        options.add("Reseller Enrollment");

        if (TicketSharedPreference.isLoggedIn(getContext())) {
            // Balance inquiry goes by SMS, so it is offered only without a ticket.
            options.remove("Balance Inquiry");
        }

        if (!TicketSharedPreference.isLoggedIn(getContext())) {
            options.remove("Reseller Enrollment");
        }


        // Together with the check above, Reseller Enrollment stays only for a logged-in "SP"
        // account.
        if (!AuthSharedPreference.getAccountType(getContext()).equals("SP")) {
            options.remove("Reseller Enrollment");
        }

        // "ME" accounts can only share from the IP group (see initProvidersSpinner), so without
        // that group Load Sharing is removed.
        if (AuthSharedPreference.getAccountType(getContext()).equals("ME") &&
                !UserGroupHelper.hasIpGroup(getContext())) {
            options.remove("Load Sharing");
        }

        if ((AuthSharedPreference.getAccountType(getContext()).equals("ME") ||
                AuthSharedPreference.getAccountType(getContext()).equals("RE")) &&
                TicketSharedPreference.isLoggedIn(getContext())) {
            // Appended after the removals, so Buy Load always comes after the base options.
            options.add("Buy Load");
        }

        if (TicketSharedPreference.isLoggedIn(getContext())) {
            options.add("Transfer Load");

            if (WalletSharedPreference.getPromoEnabled(getContext())) {
                options.add("Avail Promo");
            }
        }


        return options;
    }

    private void initLoadProviderSpinner() {
        List<String> providers = BuyLoadSharedPreference.getProviders(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, providers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerLoadProvider.setAdapter(adapter);
    }


    private void initAvailPromoProviderSpinner() {
        List<String> providers = WalletSharedPreference.getPromoProviders(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, providers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerAvailPromoProvider.setAdapter(adapter);
    }

    /**
     * Each selection stores the promo and shows its required credit and description. The list
     * captured in the listener is the one the adapter shows, so positions match.
     */
    private void initPromos() {
        List<Promo> promos = WalletSharedPreference.getPromos(getContext());
        ArrayAdapter<Promo> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, promos);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerPromo.setAdapter(adapter);
        viewBinding.spinnerPromo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPromo = promos.get(position);
                viewBinding.tvPromoRequiredCredit.setText(String.valueOf(selectedPromo.getCredit()));
                viewBinding.tvPromoDesc.setText(selectedPromo.getDescription());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initEWallets() {
        List<?> eWallets = BuyLoadSharedPreference.getEWallets(getContext());
        ArrayAdapter<?> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, eWallets);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerEWallet.setAdapter(adapter);
    }

    private void initLoads() {
        List<Load> loads = BuyLoadSharedPreference.getLoads(getContext());
        ArrayAdapter<Load> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, loads);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerLoad.setAdapter(adapter);

        // Formats prices in the device's default locale with the currency forced to PHP, at most
        // two fraction digits.
        final NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setCurrency(Currency.getInstance("PHP"));

        viewBinding.spinnerLoad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLoad = loads.get(position);

                viewBinding.tvTotalCreditToBe.setText(String.valueOf(selectedLoad.getCredit()));
                // Shows the package price unscaled, while createSource sends it multiplied by 100.
                viewBinding.tvTotalPayment.setText(numberFormat.format(selectedLoad.getAmount()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * The load type spinner and its label appear only with a ticket, matching shareLoadOnline, the
     * only reader of the type.
     */
    private void hideLoadTypeIfOffline() {
        boolean isOnline = TicketSharedPreference.isLoggedIn(getContext());

        viewBinding.spinnerLoadType.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        viewBinding.tvLoadType.setVisibility(!isOnline ? View.GONE : View.VISIBLE);
    }

    private void initProvidersSpinner() {
        List<String> provs = UserGroupHelper.findAllGroups(getContext());
        // "ME" accounts get the single provider "IP"; other accounts get every group found for the
        // user.
        List<String> providers = AuthSharedPreference.getAccountType(getContext()).equals("ME") ? List.of("IP") : provs;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, providers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerProvider.setAdapter(adapter);
    }

    private void initLoadTypesSpinner() {
        List<String> types = WalletSharedPreference.getLoadTypes(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerLoadType.setAdapter(adapter);
    }

    private void initFromProviderSpinner() {
        List<String> providers = WalletSharedPreference.getTransferFromProviders(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, providers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerTransferFrom.setAdapter(adapter);
    }


    private void initToProviderSpinner() {
        List<String> providers = WalletSharedPreference.getTransferToProviders(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, providers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        viewBinding.spinnerTransferTo.setAdapter(adapter);
    }


    /**
     * Logged in, the target can be an email, username or mobile number, so the field takes plain
     * text. Offline, the SMS commands need a phone-number keyboard.
     */
    private void initTargetInput() {
        boolean isOnline = TicketSharedPreference.isLoggedIn(getContext());
        String targetHint = isOnline ? "Email / Username / Mobile Number" : "Mobile Number";
        int inputType = isOnline ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_PHONE;
        viewBinding.textInputLayoutTarget.setHint(targetHint);
        viewBinding.txtTarget.setInputType(inputType);
    }

    /**
     * On API 22 and above the active SIMs are counted: more than one opens a chooser, exactly one
     * uses index 0, none shows "No SIM". Without READ_PHONE_STATE it returns silently. Older
     * versions always use the default SMS manager.
     */
    private void selectSimThenSendSms() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext());

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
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

    /**
     * The listener is attached after show; it sends with the picked index and then closes the
     * dialog.
     */
    private void showSelectSimDialog() {
        SelectSimDialog selectSimDialog = new SelectSimDialog();
        selectSimDialog.show(getActivity().getSupportFragmentManager(), "SELECT_SIM_DIALOG");
        selectSimDialog.setOnSimSelectedListener(simIndex -> {
            sendCommandInSms(simIndex);
            selectSimDialog.dismiss();
        });
    }

    /**
     * Sends the SMS command for the current option. Balance inquiry sends one command per access
     * number, one per group. Load sharing sends a single command to the access number of the
     * selected provider.
     */
    private void sendCommandInSms(int simIndex) {
        List<AccessNumber> accessNumbers = SelectedAccessNumberHelper.getOnePerGroup(getContext());
        // If the access numbers are not set, the settings check decides what the user is told, and
        // nothing is sent.
        if (!SettingCheckUtil.checkIfAccessNumbersIsSet(getContext(), accessNumbers)) {
            return;
        }

        Toast.makeText(getContext(), "Sending SMS...", Toast.LENGTH_SHORT).show();

        for (int i = 0; i < accessNumbers.size(); i++) {
            String commandString = "";
            if (selectedSpinnerText.equals("Balance Inquiry")) {
                // The command depends on the group: exactly "JEG" gives "JEG LOAD BAL", any group
                // containing "CB" gives "CB BAL", exactly "IP" gives "IP BAL".
                if (accessNumbers.get(i).getGroup().equals("JEG")) {
                    commandString = "JEG LOAD BAL";
                } else if (accessNumbers.get(i).getGroup().contains("CB")) {
                    commandString = "CB BAL";
                } else if (accessNumbers.get(i).getGroup().equals("IP")) {
                    commandString = "IP BAL";
                }

                Log.d(TAG, "sendCommandInSms: " + commandString);
                sendSms(simIndex, accessNumbers.get(i).getNumber(), commandString);
            }
        }

        if (selectedSpinnerText.equals("Load Sharing")) {
            String target = viewBinding.txtTarget.getText().toString();
            String amount = viewBinding.txtAmount.getText().toString();
            String selectedProvider = viewBinding.spinnerProvider.getSelectedItem().toString();
            AccessNumber accessNumber = null;
            String commandString = "";
            // The provider spinner value "JG" selects the JEG access number and the "JEG LOAD"
            // keyword. Example: provider CB, amount 100 sends "CB LOAD <target> 100".
            if (selectedProvider.equals("CB")) {
                accessNumber = SelectedAccessNumberHelper.getOneCb(getContext());
                commandString = "CB LOAD " + target + " " + amount;
            } else if (selectedProvider.equals("IP")) {
                accessNumber = SelectedAccessNumberHelper.getOneIP(getContext());
                commandString = "IP LOAD " + target + " " + amount;
            } else if (selectedProvider.equals("JG")) {
                accessNumber = SelectedAccessNumberHelper.getOneJeg(getContext());
                commandString = "JEG LOAD " + target + " " + amount;
            }

            // Covers both an unset access number for the provider and a provider outside CB, IP
            // and JG, since both leave accessNumber null.
            if (accessNumber == null) {
                Toast.makeText(getContext(), "No Access Number Selected", Toast.LENGTH_SHORT).show();
                return;
            }


            sendSms(simIndex, accessNumber.getNumber(), commandString);
        }

    }

    /**
     * simIndex indexes the list of active subscriptions, so 0 is the first active SIM. The
     * permission is checked again because each call reads the subscription list.
     */
    private void sendSms(int simIndex, String accessNumber, String commandToSend) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionManager subscriptionManager = SubscriptionManager.from(getContext());

            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // The index must be within the active list. The callers pass 0 when one SIM is active,
            // or an index from the chooser.
            SubscriptionInfo mSubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoList().get(simIndex);
            SmsManager
                    .getSmsManagerForSubscriptionId(mSubscriptionInfo.getSubscriptionId())
                    .sendTextMessage(accessNumber, null, commandToSend, sentPI, deliveredPI);

        } else {
            // This path shows its own "Sending SMS..." toast, in addition to the one in
            // sendCommandInSms.
            SmsManager.getDefault().sendTextMessage(accessNumber, null, commandToSend, sentPI, deliveredPI);
            Toast.makeText(getContext(), "Sending SMS...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both PendingIntents use request code 0 and FLAG_IMMUTABLE, and only the SENT action gets a
     * receiver. Registering on the activity ties the receiver to the activity context, which
     * onDestroyView uses to unregister it.
     */
    private void initSMSBroadcastReceiver() {
        sentPI = PendingIntent.getBroadcast(getContext(), 0,
                new Intent(SENT), PendingIntent.FLAG_IMMUTABLE);

        deliveredPI = PendingIntent.getBroadcast(getContext(), 0,
                new Intent(DELIVERED), PendingIntent.FLAG_IMMUTABLE);

        sendBroadcastReceiver = initSendBroadcastReceiver();

        getActivity().registerReceiver(sendBroadcastReceiver, new IntentFilter(SENT));
    }

    /**
     * Unregistering here pairs with the registration made every time onCreateView runs, so each
     * new view registers exactly one fresh receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(sendBroadcastReceiver);
    }

    private BroadcastReceiver initSendBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The send outcome comes from the broadcast's result code. Codes not listed add
                // nothing, but the log text is still redrawn.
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

    /**
     * Turns delivery reports into toasts: OK shows "delivered", CANCELED shows "not delivered",
     * and other codes show nothing.
     */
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

    private void clearShareLoadInputs() {
        viewBinding.txtTarget.setText("");
        viewBinding.txtAmount.setText("");
    }

    private void clearEnrollResellerInputs() {
        viewBinding.txtUserToEnroll.setText("");
        viewBinding.txtConversionRate.setText("");
        // Clearing focus moves the cursor out of the enrollment field after a successful
        // enrollment.
        viewBinding.txtUserToEnroll.clearFocus();
    }

    /**
     * Tries the explicit launcher component named in the string first. If no such activity is
     * installed, it falls back to a generic ACTION_VIEW intent for the same URL.
     */
    private void openWebPage(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void openLoadLogsActivity() {
        Intent intent = new Intent(getContext(), LoadLogsActivity.class);
        startActivity(intent);
    }

    /**
     * Pass null to stop notifications; both notifying sites check for null.
     */
    public void setOnWalletUpdateRequired(OnWalletUpdateRequired onWalletUpdateRequired) {
        this.onWalletUpdateRequired = onWalletUpdateRequired;
    }

    /**
     * Called after a successful share, avail promo or transfer, so the host can refresh the
     * balances it shows.
     */
    public interface OnWalletUpdateRequired {
        void onUpdate();
    }
}
