/*
 * Keeps a user's list of mobile numbers in MobileNumberSharedPreference and shows it in a
 * RecyclerView through MobileNumbersAdapter, which is given the same list instance. Numbers come
 * from the text field or from the Google Identity phone number hint picker, which opens whenever
 * the field gains focus. Two kinds of number are marked verified at once and sent to the wallet
 * server as a link request: a typed number equal to one read from the device's SIMs, and any
 * picked number. Other numbers become verified only after VerifyOtpActivity reports success. Each
 * add, delete, saved switch change and successful verification writes the whole list back, and
 * deleting a verified number also sends an unlink request.
 */
package club.garvanix.ui.settings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.R;
import club.garvanix.data.model.Ticket;
import club.garvanix.data.model.User;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;
import club.garvanix.databinding.ActivityMobileNumbersBinding;
import club.garvanix.util.PhoneNumberUtils;
import club.garvanix.util.URLHelper;

import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MobileNumbersActivity extends AppCompatActivity {

    private static final String TAG = "MobileNumbersActivity";

    private ActivityMobileNumbersBinding viewBinding;
    private MobileNumbersViewModel viewModel;
    private MobileNumbersAdapter adapter;
    private ActivityResultLauncher<IntentSenderRequest> phoneNumberHintIntentResultLauncher;
    private ActivityResultLauncher<IntentSenderRequest> phonePickIntentResultLauncher;
    /**
     * Replaced from preferences in onCreate before the adapter exists, then handed to the adapter
     * by reference, so adds and removals here only need the matching notify call to show up.
     */
    private List<MobileNumber> mobileNumbers = new ArrayList<>();

    /**
     * Position of the row whose OTP check is in progress, or -1 for none; saved in
     * onSaveInstanceState so the result callback can still find the row after the activity is
     * recreated.
     */
    private int mobileNumberToVerifyIndex = -1;
    /**
     * Device line numbers in localized form, filled only once the phone permissions are granted;
     * addMobileNumber compares typed input against them to decide whether OTP can be skipped.
     */
    private String phoneNumber1 = "";
    private String phoneNumber2 = "";
    private static final int REQUEST_PHONE_STATE_PERMISSION = 1;
    private ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted->{
        if(isGranted){
            phoneNumber1 = PhoneNumberUtils.convertToLocalizedFormat(getMyPhoneNumber());
            phoneNumber2 = PhoneNumberUtils.convertToLocalizedFormat(getPhoneNumberFromSim2());
            Log.d(TAG, "phoneNumber1: " + phoneNumber1);
            Log.d(TAG, "phoneNumber2: " + phoneNumber2);
        }
    });


    /**
     * Only RESULT_OK with status RESULT_SUCCESS marks the pending row verified and checked and
     * saves the list; any other outcome, including a cancelled screen, changes nothing in the
     * model.
     */
    private ActivityResultLauncher<Intent> verifyOtpActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result->{
        if(result.getResultCode() == RESULT_OK){
            int resultStatus = result.getData().getIntExtra(VerifyOtpActivity.RESULT_STATUS, -1);
            // a "resultStatus" of 0 means the OTP was verified
            if(resultStatus == VerifyOtpActivity.RESULT_SUCCESS){
                MobileNumber mobileNumber = mobileNumbers.get(mobileNumberToVerifyIndex);
                mobileNumber.setVerified(true);
                mobileNumber.setChecked(true);
                MobileNumberSharedPreference.setMobileNumbers(this, mobileNumbers);
            }
        }

        // Runs for every result: the switch was already shown on when OTP started, so rebinding
        // resets it to the stored checked state when verification did not succeed.
        adapter.notifyDataSetChanged();
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityMobileNumbersBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        setSupportActionBar(viewBinding.toolbar);
        defineActionBar();
        // Restores the pending OTP row so a result from a verify screen opened before recreation
        // updates the right entry.
        if (savedInstanceState != null) {
            mobileNumberToVerifyIndex = savedInstanceState.getInt("mobileNumberToVerifyIndex", -1);
        }

        // Calling the factory's create directly builds a fresh view model on every onCreate
        // instead of taking one from the activity's ViewModelStore.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(MobileNumbersViewModel.class);
        // Listeners are set on each emitted response object; a success shows a toast, and a
        // connection error shows a different one.
        viewModel.getLinkMobileNumberResponse().observe(this, response->{
            response.setOnSuccessListener(()->{
                Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            });
            response.setConnectionErrorListener(()->{
                Toast.makeText(this, "Slow or No Internet Connection", Toast.LENGTH_SHORT).show();
            });
        });

        // Stores the looked-up country in AuthSharedPreference once the request succeeds; other
        // outcomes are not handled here.
        viewModel.getFetchCountryResponse().observe(this, response->{
            response.setOnSuccessListener(()-> {
                AuthSharedPreference.setCountry(this, response.getCountry());
            });
        });


        // Loaded before the visibility update and the adapter setup, both of which read this list.
        mobileNumbers = MobileNumberSharedPreference.getMobileNumbers(this);
        updateRecyclerviewVisibility();
        initRecyclerView();
        fetchCountry();

        viewBinding.btnAddMobileNumber.setOnClickListener(view -> addMobileNumber());
        // Each time the field gains focus the hint picker starts again, so it reopens when the
        // user returns to the field.
        viewBinding.txtMobileNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    showPhoneNumberSuggestion();
                }
            }
        });

        // Registration has to happen here, before the activity is started, as the Activity Result
        // API requires.
        setupPhoneNumberHintIntentResultLauncher();


        // All three permissions must already be granted to read the numbers now; otherwise they
        // are requested on API 23 and later, and onRequestPermissionsResult reads the numbers once
        // the user answers.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            phoneNumber1 = PhoneNumberUtils.convertToLocalizedFormat(getMyPhoneNumber());
            phoneNumber2 = PhoneNumberUtils.convertToLocalizedFormat(getPhoneNumberFromSim2());
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE_PERMISSION);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mobileNumberToVerifyIndex", mobileNumberToVerifyIndex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHONE_STATE_PERMISSION) {
            // Only the first result, for READ_SMS as the first permission requested, is checked;
            // getMyPhoneNumber itself accepts any one of the three grants.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneNumber1 = PhoneNumberUtils.convertToLocalizedFormat(getMyPhoneNumber());
                phoneNumber2 = PhoneNumberUtils.convertToLocalizedFormat(getPhoneNumberFromSim2());
                Log.d(TAG, "phoneNumber1: " + phoneNumber1);
                Log.d(TAG, "phoneNumber2: " + phoneNumber2);
            }
        }
    }

    /**
     * Builds the link request from the stored wallet URL, the session ticket, and the URL-encoded
     * username and number. For user ann and number 0123 the URL ends in
     * link/?key=<ticket>&acct=ann&mobile=0123&action=link.
     */
    private void linkMobileNumber(String mobileNumber){
        String walletUrl = WalletSharedPreference.getWalletUrl(this);
        Ticket ticket = TicketSharedPreference.getTicket(this);
        User currentUser = AuthSharedPreference.getCurrentUser(this);
        String url = walletUrl + "link/?key=" + ticket.getTicket() + "&acct=" + URLHelper.encode(currentUser.getUsername()) + "&mobile=" + URLHelper.encode(mobileNumber) + "&action=link";
        viewModel.linkMobileNumber(url);
    }

    /**
     * Returns the SIM's line number when any of the three permissions is granted and an empty
     * string otherwise; getLine1Number itself may return null when the number is unknown.
     */
    private String getMyPhoneNumber() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_NUMBERS) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){

            return telephonyManager.getLine1Number();

        }else{
            return "";
        }

    }

    /**
     * Any failure of the reflective lookup or call, such as the method being absent on the device,
     * yields an empty string, and so does a null result, so callers never get null from here.
     */
    private String getPhoneNumberFromSim2() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // Use reflection to access the vendor-specific getLine1NumberGemini(int) method
            Method method = telephonyManager.getClass().getMethod("getLine1NumberGemini", int.class);
            String phoneNumberSim2 = (String) method.invoke(telephonyManager, 1); // SIM2 is usually sub ID 1
            if (phoneNumberSim2 != null) {
                return phoneNumberSim2;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * SignInClient decodes the picker result and throws an ApiException when it holds no number,
     * for example after a cancel; the exception is caught and logged, so nothing is added. A
     * picked number is localized and goes through the verified add path.
     */
    private void setupPhoneNumberHintIntentResultLauncher(){
        phoneNumberHintIntentResultLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartIntentSenderForResult(),
                        result -> {
                            Log.d(TAG, "setupPhoneNumberHintIntentResultLauncher: " + result.getResultCode());
                            try {
                                SignInClient signInClient = Identity.getSignInClient(MobileNumbersActivity.this);
                                String phoneNumber = signInClient.getPhoneNumberFromIntent(result.getData());
                                Log.d(TAG, "setupPhoneNumberHintIntentResultLauncher: " + PhoneNumberUtils.convertToLocalizedFormat(phoneNumber));
                                addMobileNumber(PhoneNumberUtils.convertToLocalizedFormat(phoneNumber));
                            }catch (Exception e){
                                Log.d(TAG, e.getMessage());
                            }

                        });
    }


    GetPhoneNumberHintIntentRequest request =
            GetPhoneNumberHintIntentRequest.builder().build();

    /**
     * Asks Play services for the hint PendingIntent and launches it through
     * phoneNumberHintIntentResultLauncher; if the intent cannot be obtained, the error is only
     * logged and no picker appears.
     */
    public void startPhoneNumberHint() {
        GetPhoneNumberHintIntentRequest request =
                GetPhoneNumberHintIntentRequest.builder().build();
        Identity.getSignInClient(this)
                .getPhoneNumberHintIntent(request)
                .addOnSuccessListener(pendingIntent -> {
                    IntentSender intentSender = pendingIntent.getIntentSender();
                    IntentSenderRequest intentSenderRequest =
                            new IntentSenderRequest.Builder(intentSender).build();
                    phoneNumberHintIntentResultLauncher.launch(intentSenderRequest);
                })
                .addOnFailureListener(e -> {
                    Log.d(TAG, e.getMessage());
                });
    }



    private void showPhoneNumberSuggestion(){
        startPhoneNumberHint();
    }

    /**
     * Starts the country lookup against a fixed service endpoint; the observer set up in onCreate
     * consumes the result.
     */
    private void fetchCountry(){

        viewModel.fetchCountry("https://sms.example/sms_service/find_country.php");
    }

    /**
     * Checks the typed number in order: it must be non-empty, not already in the list, and digits
     * only. For example, "0123 456" passes the first two checks but fails [0-9]+ because of the
     * space. A number equal to a SIM number is verified and linked at once, and it is checked only
     * when the list was empty, so the first such number starts selected.
     */
    private void addMobileNumber(){

        String mobileNumber = viewBinding.txtMobileNumber.getText().toString();
        if(mobileNumber.isEmpty()){
            Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_SHORT).show();
        }else if(checkIfNumberExists(mobileNumber)){
            Toast.makeText(this, "Mobile Number is Already Added", Toast.LENGTH_SHORT).show();
        }else{
            if(mobileNumber.matches("[0-9]+")){
                MobileNumber mobileNumberObject = new MobileNumber();
                mobileNumberObject.setNumber(mobileNumber);

                if (mobileNumber.equals(phoneNumber1) || mobileNumber.equals(phoneNumber2)){
                    mobileNumberObject.setVerified(true);
                    if(mobileNumbers.size()==0){
                        mobileNumberObject.setChecked(true);
                    }
                    linkMobileNumber(mobileNumber);
                }
                mobileNumbers.add(mobileNumberObject);
                // Notifies the single insertion at the new last index, then saves the list and
                // refreshes the empty-state views.
                adapter.notifyItemInserted(mobileNumbers.size()-1);
                MobileNumberSharedPreference.setMobileNumbers(this, mobileNumbers);
                updateRecyclerviewVisibility();


                // The field is cleared only after a successful add, so rejected input stays in
                // place for the user to edit.
                viewBinding.txtMobileNumber.setText("");
            }else{
                Toast.makeText(this, "Please Input Number Only", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Path for picked numbers: there is no digit check and no OTP. The number is marked verified,
     * checked only if it is the first entry, saved, and then linked on the server.
     */
    private void addMobileNumber(String mobileNumber){
        if(checkIfNumberExists(mobileNumber)){
            Toast.makeText(this, "Mobile Number is Already Added", Toast.LENGTH_SHORT).show();
            return;
        }
        MobileNumber mobileNumberObject = new MobileNumber();
        mobileNumberObject.setNumber(mobileNumber);
        mobileNumberObject.setVerified(true);
        if(mobileNumbers.size()==0){
            mobileNumberObject.setChecked(true);
        }
        mobileNumbers.add(mobileNumberObject);
        adapter.notifyItemInserted(mobileNumbers.size()-1);
        MobileNumberSharedPreference.setMobileNumbers(this, mobileNumbers);
        updateRecyclerviewVisibility();
        linkMobileNumber(mobileNumber);
    }

    /**
     * Compares exact strings, so two formats of one number, such as with and without a leading +,
     * count as different entries.
     */
    private boolean checkIfNumberExists(String number){
        for(int i=0; i<mobileNumbers.size(); i++){
            if(mobileNumbers.get(i).getNumber().equals(number)){
                return true;
            }
        }

        return false;
    }

    private void initRecyclerView(){
        viewBinding.rvMobileNumbers.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        viewBinding.rvMobileNumbers.setLayoutManager(linearLayoutManager);
        adapter = new MobileNumbersAdapter(this);
        // The adapter keeps this list instance, so later changes need only the notify calls here.
        adapter.setMobileNumbers(this.mobileNumbers);
        initAdapterListeners();
        viewBinding.rvMobileNumbers.setAdapter(adapter);
    }

    private void initAdapterListeners(){
        // Verified numbers get an unlink message because confirming also sends an unlink request.
        // On OK the row is removed by the position captured when the delete icon was tapped, and
        // the unlink URL is then built from the removed object.
        adapter.setOnMobileNumberDeleteListener((position, mobileNumber) -> {
            String message = "Do you want to delete " + mobileNumber.getNumber() + "?";
            if(mobileNumber.isVerified()){
                message = "Are you sure you want to unlink " + mobileNumber.getNumber() + " from your account?";
            }
            new AlertDialog.Builder(MobileNumbersActivity.this, R.style.AlertDialogTheme)
                    .setTitle("Delete Mobile Number")
                    .setMessage(message)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteMobileNumber(position);
                            if(mobileNumber.isVerified()){
                                unlinkMobileNumber(mobileNumber);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();

        });

        // Turning on an unverified number starts OTP instead of saving, and the index is recorded
        // after launching; the result callback runs only after this listener returns. Turning on a
        // verified number, or turning any number off, is saved right away.
        adapter.setOnMobileNumberCheckedChangeListener((position, isChecked) -> {
            MobileNumber mobileNumber = mobileNumbers.get(position);
            if(isChecked && !mobileNumber.isVerified()){
                openVerifyOTPActivity(mobileNumber.getNumber());
                mobileNumberToVerifyIndex = position;
            }else{
                mobileNumber.setChecked(isChecked);
                MobileNumberSharedPreference.setMobileNumbers(MobileNumbersActivity.this, mobileNumbers);
                updateRecyclerviewVisibility();
            }

        });
    }

    /**
     * Removes the entry and notifies that same position, so the position must still be valid for
     * the current list.
     */
    private void deleteMobileNumber(int position){

        mobileNumbers.remove(position);
        adapter.notifyItemRemoved(position);
        MobileNumberSharedPreference.setMobileNumbers(this, mobileNumbers);
        updateRecyclerviewVisibility();

    }

    /**
     * Builds the same URL as linkMobileNumber, but with action=unlink.
     */
    private void unlinkMobileNumber(MobileNumber mobileNumber){
        String walletUrl = WalletSharedPreference.getWalletUrl(this);
        Ticket ticket = TicketSharedPreference.getTicket(this);
        User currentUser = AuthSharedPreference.getCurrentUser(this);
        String url = walletUrl + "link/?key=" + ticket.getTicket() + "&acct=" + URLHelper.encode(currentUser.getUsername()) + "&mobile=" + URLHelper.encode(mobileNumber.getNumber()) + "&action=unlink";
        viewModel.unlinkMobileNumber(url);
    }

    /**
     * Hides both views first, then shows the list when it has entries and the empty-state text
     * when it has none.
     */
    private void updateRecyclerviewVisibility(){

        viewBinding.tvNoMobileNumbers.setVisibility(View.GONE);
        viewBinding.rvMobileNumbers.setVisibility(View.GONE);

        if(mobileNumbers.size()>0){
            viewBinding.rvMobileNumbers.setVisibility(View.VISIBLE);
        }else{
            viewBinding.tvNoMobileNumbers.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Passes the number to VerifyOtpActivity; its outcome arrives in
     * verifyOtpActivityResultLauncher.
     */
    private void openVerifyOTPActivity(String phoneNumber){
        Intent intent = new Intent(MobileNumbersActivity.this, VerifyOtpActivity.class);
        intent.putExtra(VerifyOtpActivity.ARG_PHONE_NUMBER, phoneNumber);
        verifyOtpActivityResultLauncher.launch(intent);
    }




    /**
     * Up closes this screen; returning true reports every menu item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return true;
    }

    private void defineActionBar(){
        setTitle("My Mobile Numbers");
        if(this.getSupportActionBar()!=null){
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
