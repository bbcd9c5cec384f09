/*
 * Verifies the phone number passed in the intent and links it to the current user's wallet
 * account. It texts a locally generated six-digit code and accepts any code sent so far. After a
 * match it asks the wallet server to link the number. SMS sends and the link request go through
 * VerifyOtpViewModel, whose LiveData responses are observed here to start the 30-second resend
 * countdown, show errors, or return a success result. One code is sent on creation, and another on
 * each resend tap the countdown flag allows.
 */
package club.garvanix.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.R;
import club.garvanix.data.model.Ticket;
import club.garvanix.data.model.User;
import club.garvanix.data.pojo.OtpService;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.OtpSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;
import club.garvanix.databinding.ActivityVerifyOTPBinding;
import club.garvanix.util.NoInternetConnectionHelper;
import club.garvanix.util.URLHelper;
import club.garvanix.util.WalletHelper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyOtpActivity extends AppCompatActivity {

    private static final String TAG = "VerifyOTPActivity";

    /**
     * Intent extra key under which the caller passes the number to verify; read in
     * getIntentValues.
     */
    public static final String ARG_PHONE_NUMBER = "phoneNumber";
    /**
     * Key in the result intent; taskSuccessful stores RESULT_SUCCESS under it together with
     * RESULT_OK.
     */
    public static final String RESULT_STATUS = "resultStatus";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;


    private VerifyOtpViewModel viewModel;

    private ActivityVerifyOTPBinding viewBinding;

    private String phoneNumber;

    /**
     * Every code generated during this activity's lifetime; verifyOtp accepts any of them, so a
     * code from an earlier send still matches after a resend.
     */
    private List<String> otpCodes = new ArrayList<>();

    /**
     * Blocks resend taps; set as soon as a send starts and cleared only when the countdown
     * finishes.
     */
    private boolean isResendWaiting = false;

    /**
     * Sends made so far; its parity helps choose the SMS service in sendOtpCode.
     */
    private int sendOtpCount = 0;

    /**
     * Kept so onDestroy can cancel the countdown before it touches views of a destroyed activity.
     */
    private CountDownTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first because sendOtpCode, called at the end of onCreate, puts phoneNumber into the
        // SMS URL.
        getIntentValues();

        viewBinding = ActivityVerifyOTPBinding.inflate(getLayoutInflater());
        setSupportActionBar(viewBinding.toolbar);
        defineActionBar();
        setContentView(viewBinding.getRoot());

        // Calling the factory's create directly makes a new instance on every onCreate instead of
        // one kept by a ViewModelProvider, so a recreated activity starts with an empty code list
        // and sends a fresh code.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(VerifyOtpViewModel.class);

        // The callbacks are attached to each response object the LiveData emits.
        viewModel.getSendSmsResponse().observe(this, sendSmsResponse -> {
            // The countdown starts only once the send reports back, on success or on an error
            // response, so the resend link stays disabled while a send is pending.
            sendSmsResponse.setOnSuccessListener(() -> startResendTimer());

            sendSmsResponse.setOnErrorResponseListener(() -> {
                Toast.makeText(this, "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                startResendTimer();
            });

            // A connection failure shows the no-internet helper, which finishes this activity.
            sendSmsResponse.setConnectionErrorListener(() -> {
                handleConnectionError();
            });
        });

        viewModel.getLinkMobileNumberResponse().observe(this, linkMobileNumberResponse -> {
            linkMobileNumberResponse.setOnSuccessListener(() -> {
                // When the wallet settings mark responses as encrypted, the body is decrypted
                // before parsing.
                boolean isEncrypted = WalletSharedPreference.getEncrypted(this);
                String responseString = linkMobileNumberResponse.getResponse();

                if (isEncrypted) {
                    responseString = WalletHelper.decryptWalletResponse(this, responseString);
                }

                try {
                    JSONObject responseJson = new JSONObject(responseString);
                    int status = responseJson.getInt("status");
                    // Status 0 finishes with success and status 9 shows the not-available message.
                    // Any other status shows nothing and leaves the user on this screen.
                    if (status == 0) {
                        taskSuccessful();
                    } else if (status == 9) {
                        Toast.makeText(this, "Error. Mobile number is not available", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "An Error Has Occurred", Toast.LENGTH_SHORT).show();
                }
            });

            linkMobileNumberResponse.setConnectionErrorListener(() -> {
                Toast.makeText(this, "Slow or No Internet Connection", Toast.LENGTH_SHORT).show();
            });
        });

        sendOtpCode();

        viewBinding.btnVerify.setOnClickListener(view -> verifyOtp());

        viewBinding.tvResend.setOnClickListener(view -> {
            if (isResendWaiting) {
                return;
            }
            sendOtpCode();
        });
    }


    /**
     * Returns RESULT_OK with RESULT_STATUS set to RESULT_SUCCESS to the calling activity, then
     * closes.
     */
    private void taskSuccessful() {
        Toast.makeText(this, "Mobile Number Successfully Verified", Toast.LENGTH_LONG).show();
        Intent i = new Intent();
        i.putExtra(RESULT_STATUS, RESULT_SUCCESS);
        setResult(RESULT_OK, i);
        finish();
    }

    private void verifyOtp() {
        String otpCode = viewBinding.otpEditText.getText().toString();

        // Only the length is checked here; for example, "12345" is rejected before any comparison.
        if (otpCode.length() != 6) {
            Toast.makeText(this, "Please provide a valid OTP", Toast.LENGTH_SHORT).show();
            return;
        }

        if (otpCodes.contains(otpCode)) {
            linkMobileNumber();
        } else {
            Toast.makeText(this, "OTP is incorrect", Toast.LENGTH_SHORT).show();
        }
    }


    private void linkMobileNumber() {
        String url = WalletSharedPreference.getWalletUrl(this);
        Ticket ticket = TicketSharedPreference.getTicket(this);
        User user = AuthSharedPreference.getCurrentUser(this);

        // The username and phone number are URL-encoded, the ticket key is appended as it is, and
        // "link/" is appended directly to the stored wallet URL.
        String requestUrl = url +
                "link/?key=" + ticket.getTicket() +
                "&acct=" + URLHelper.encode(user.getUsername()) +
                "&mobile=" + URLHelper.encode(phoneNumber) + "&action=link";

        viewModel.linkMobileNumber(requestUrl);
    }


    private void sendOtpCode() {
        // Incremented before the service choice, so the first send sees a count of 1.
        sendOtpCount++;
        // Disables resend right away; only the countdown's onFinish re-enables it.
        isResendWaiting = true;
        viewBinding.tvResend.setTextColor(getResources().getColor(R.color.gray_400));

        String otpCode = generateOTPCode();
        String country = AuthSharedPreference.getCountry(this);
        String message = otpCode + " is your OTP code. Do not share this code with anyone. Thank you for using GarvaNix Mobile App.";

        Log.d(TAG, "sendOtpCode country: " + country);

        String sendSmsUrl;
        OtpService otpService1 = OtpSharedPreference.getOtpService1(this);

        // Service 2 is used when the count is even, service 1 is disabled, or the country is not
        // "PH"; otherwise service 1. For example, in PH with service 1 enabled, sends 1, 3 and 5
        // use service 1 and sends 2 and 4 use service 2.
        if (sendOtpCount % 2 == 0 || !otpService1.isEnable() || !country.equals("PH")) {
            OtpService otpService = OtpSharedPreference.getOtpService2(this);
            // Service 2 takes its query parameters on the base URL and adds the country
            // abbreviation; service 1 uses the /sendsms path and no country.
            sendSmsUrl = otpService.getUrl() +
                    "?username=" + otpService.getUsername() +
                    "&password=" + otpService.getPassword() +
                    "&to=" + URLHelper.encode(phoneNumber) +
                    "&text=" + URLHelper.encode(message) + "&country_abbr=" + country;

            Log.d(TAG, "sendOtpCode: 1");
        } else {
            OtpService otpService = OtpSharedPreference.getOtpService1(this);
            sendSmsUrl = otpService.getUrl() + "/sendsms?username=" + otpService.getUsername() +
                    "&password=" + otpService.getPassword() +
                    "&to=" + URLHelper.encode(phoneNumber) +
                    "&text=" + URLHelper.encode(message);
            Log.d(TAG, "sendOtpCode: 2");
        }
        viewModel.sendSms(sendSmsUrl);
    }


    private void startResendTimer() {
        // Runs 30 seconds with a tick each second, showing the remaining whole seconds in the
        // resend label.
        resendTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                viewBinding.tvResend.setText("RESEND(" + millisUntilFinished / 1000 + ")");
                viewBinding.tvResend.setTextColor(getResources().getColor(R.color.gray_400));
                // Reasserted on every tick so resend stays blocked until onFinish.
                isResendWaiting = true;
            }

            public void onFinish() {
                viewBinding.tvResend.setText("RESEND");
                viewBinding.tvResend.setTextColor(getResources().getColor(R.color.blue_2));
                isResendWaiting = false;
            }
        }.start();
    }


    private String generateOTPCode() {
        // The code is recorded before sending so verification can match it regardless of when the
        // SMS arrives.
        String code = getRandomNumberString();
        otpCodes.add(code);
        return code;
    }

    private String getRandomNumberString() {
        SecureRandom rnd = new SecureRandom();
        // nextInt(900000) yields 0 to 899999, and adding 100000 gives 100000 to 999999, so the
        // code always has six digits and %06d never pads; for example, 0 becomes "100000".
        int number = rnd.nextInt(900000);
        return String.format("%06d", number + 100000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no send has reported back yet.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }


    private void getIntentValues() {
        // With no intent, phoneNumber stays null.
        if (getIntent() == null) {
            return;
        }

        phoneNumber = getIntent().getStringExtra(ARG_PHONE_NUMBER);
    }


    /**
     * Passes finish as the helper's callback.
     */
    private void handleConnectionError() {
        NoInternetConnectionHelper.show(this, this::finish);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so each menu selection is treated as handled.
        return true;
    }

    private void defineActionBar() {
        setTitle("Verify Number");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

}
