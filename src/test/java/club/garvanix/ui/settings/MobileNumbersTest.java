/*
 * Robolectric tests for the mobile numbers screen and its parts. They cover adding a number,
 * verifying it with an OTP texted through the stub server, linking and deleting it, and refusing
 * bad input. Other tests verify the device's own SIM number without an OTP, keep a verification
 * result across a recreated activity, rebind the adapter, and draw an OtpEditText built in code.
 * Rows are found by their number text, and open starts the screen from the settings page in main.
 */
package club.garvanix.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.ui.custom_views.OtpEditText;
import club.garvanix.ui.home.ClockSetup;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MobileNumbersTest {

    private static final String NUMBER = "09175550101";

    @Test
    public void numberIsVerifiedByOtpLinkedAndUnlinked() {
        MainActivity main = TestApp.signedIn("ana");
        TestApp.waitUntil(() -> TestApp.accountShown(main)); // the app creates ana's wallet
        TestApp.openDrawerItem(main, R.id.nav_settings);
        MobileNumbersActivity numbers = open(main);

        TestApp.enter(numbers, R.id.txtMobileNumber, NUMBER);
        TestApp.click(numbers, R.id.btnAddMobileNumber);
        Switch number = TestApp.row(numbers, R.id.rvMobileNumbers, NUMBER).findViewById(R.id.switchNumber);
        // A newly added number starts unlinked; clicking its switch starts verification instead of
        // linking it.
        assertFalse(number.isChecked());

        // The message count before the click, so the OTP message is the first new one, at index
        // sent.
        int sent = StubServer.messages().size();
        number.performClick();
        // Kept so the verify screen's result can be handed back to this screen later.
        Intent verifyIntent = shadowOf(numbers).peekNextStartedActivity();
        VerifyOtpActivity verify = TestApp.next(numbers, VerifyOtpActivity.class);
        TestApp.waitUntil(() -> StubServer.messages().size() > sent);
        StubServer.Sms sms = StubServer.messages().get(sent);
        assertEquals(NUMBER, sms.to());
        // The first six characters of the SMS text are taken as the code.
        String otp = sms.text().substring(0, 6);

        // Picks a code sure to differ from the real one: 100000 if the OTP happens to be 999999,
        // else 999999.
        TestApp.enter(verify, R.id.otpEditText, otp.equals("999999") ? "100000" : "999999");
        TestApp.click(verify, R.id.btnVerify);
        TestApp.waitForToast("OTP is incorrect");
        TestApp.enter(verify, R.id.otpEditText, otp);
        TestApp.click(verify, R.id.btnVerify);
        TestApp.waitForToast("Mobile Number Successfully Verified");
        // On success the verify screen finishes itself; Robolectric does not deliver its result,
        // so it is handed to numbers by hand.
        assertTrue(verify.isFinishing());
        shadowOf(numbers).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).getResultIntent());

        // A fresh screen shows the stored state, which is now linked.
        numbers = open(main);
        View row = TestApp.row(numbers, R.id.rvMobileNumbers, NUMBER);
        assertTrue(((Switch) row.findViewById(R.id.switchNumber)).isChecked());

        row.findViewById(R.id.imgDeleteNumber).performClick();
        TestApp.confirmDialog();
        TestApp.waitForToast("Success");
        // a number still linked on the server would come back with the balance
        TestApp.refreshBalance(main);
        // The deleted number must stay gone after the balance refresh.
        assertNull(TestApp.row(open(main), R.id.rvMobileNumbers, NUMBER));
    }

    @Test
    public void hintFailsAndEmptyNonDigitAndRepeatedNumbersAreRefused() {
        MainActivity main = TestApp.signedIn("ana");
        TestApp.openDrawerItem(main, R.id.nav_settings);
        MobileNumbersActivity numbers = open(main);

        // the field takes focus and asks Google for a phone-number hint: without Play services that fails
        assertTrue(numbers.findViewById(R.id.txtMobileNumber).hasFocus());
        // Waits for the log under the activity's tag that reports the hint API as unavailable, so
        // the failure path has run before any input is tested.
        TestApp.waitUntil(() -> ShadowLog.getLogsForTag("MobileNumbersActivity").stream()
                .anyMatch(log -> log.msg.contains("is not available on this device")));
        // No numbers are stored yet, so the empty state shows.
        assertEquals(View.VISIBLE, numbers.findViewById(R.id.tvNoMobileNumbers).getVisibility());

        TestApp.click(numbers, R.id.btnAddMobileNumber);
        TestApp.waitForToast("Enter Mobile Number");
        // Contains a dash and too few digits; the refusal reported is about non-digits.
        TestApp.enter(numbers, R.id.txtMobileNumber, "0917-555");
        TestApp.click(numbers, R.id.btnAddMobileNumber);
        TestApp.waitForToast("Please Input Number Only");
        // The same number is added twice: the first add goes through, and the second is refused.
        TestApp.enter(numbers, R.id.txtMobileNumber, "09175550102");
        TestApp.click(numbers, R.id.btnAddMobileNumber);
        TestApp.enter(numbers, R.id.txtMobileNumber, "09175550102");
        TestApp.click(numbers, R.id.btnAddMobileNumber);
        TestApp.waitForToast("Mobile Number is Already Added");
    }

    @Test
    public void ownSimNumberAllowedAtThePromptIsVerifiedWithoutOtp() {
        MainActivity main = TestApp.signedIn("pedro");
        // The SIM reports the number in +63 form while the typed number starts with 0, and the
        // test expects the two to be matched as one number.
        shadowOf(main.getSystemService(TelephonyManager.class)).setLine1Number("+639175550103");
        TestApp.openDrawerItem(main, R.id.nav_settings);
        MobileNumbersActivity numbers = open(main);

        String[] permissions = {Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE};
        shadowOf(numbers.getApplication()).grantPermissions(permissions);
        // Calls onRequestPermissionsResult directly with request code 1 and three grants, after
        // the same permissions are granted on the application.
        numbers.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TestApp.enter(numbers, R.id.txtMobileNumber, "09175550103");
        TestApp.click(numbers, R.id.btnAddMobileNumber);
        // The number is stored already verified, with no OTP screen started.
        assertTrue(MobileNumberSharedPreference.getMobileNumbers(numbers).stream()
                .anyMatch(number -> number.getNumber().equals("09175550103") && number.isVerified()));
    }

    @Test
    public void anOtpVerifiedAfterTheScreenIsRecreatedMarksTheNumber() {
        MainActivity main = TestApp.signedIn("ana");
        TestApp.waitUntil(() -> TestApp.accountShown(main));
        MobileNumber unverified = ClockSetup.number("09175550104", false);
        // setVerified(false) makes the stored entry unverified whatever the second argument of
        // number did.
        unverified.setVerified(false);
        MobileNumberSharedPreference.setMobileNumbers(main, new ArrayList<>(List.of(unverified)));
        // Built directly rather than from the settings page, so the controller can recreate it.
        ActivityController<MobileNumbersActivity> screen = Robolectric.buildActivity(MobileNumbersActivity.class).setup();
        TestApp.row(screen.get(), R.id.rvMobileNumbers, "09175550104").findViewById(R.id.switchNumber).performClick();
        // The request code of the verify launch; after recreation the result is dispatched under
        // this code.
        int verify = shadowOf(screen.get()).getNextStartedActivityForResult().requestCode;

        screen.recreate(); // the phone is turned while the code is typed in
        // Sends a success result straight through the new activity's result registry; the entry in
        // shared preferences must then be marked verified.
        screen.get().getActivityResultRegistry().dispatchResult(verify, Activity.RESULT_OK,
                new Intent().putExtra(VerifyOtpActivity.RESULT_STATUS, VerifyOtpActivity.RESULT_SUCCESS));
        assertTrue(MobileNumberSharedPreference.getMobileNumbers(main).get(0).isVerified());
    }

    @Test
    public void aRowBoundToAnotherNumberReportsNoSwitchChange() {
        // The adapter is tested alone; the RecyclerView only serves as the parent for creating the
        // holder.
        MobileNumbersAdapter adapter = new MobileNumbersAdapter(TestApp.context());
        adapter.setMobileNumbers(List.of(ClockSetup.number("09175550105", true), ClockSetup.number("09175550106", false)));
        List<Integer> changed = new ArrayList<>();
        adapter.setOnMobileNumberCheckedChangeListener((position, checked) -> changed.add(position));
        RecyclerView list = new RecyclerView(TestApp.context());
        list.setLayoutManager(new LinearLayoutManager(TestApp.context()));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // One holder is bound to position 0, which is checked, and then to position 1, which is
        // not; neither bind may fire the checked-change listener.
        adapter.bindViewHolder(row, 1);
        assertTrue(changed.isEmpty());
    }

    @Test
    public void anOtpFieldMadeInCodeDrawsItsSlots() {
        // Built with only a context and no attributes, then laid out and drawn on a 480x120
        // bitmap; the test passes if drawing throws nothing.
        OtpEditText otp = new OtpEditText(TestApp.context());
        otp.setText("123");
        otp.layout(0, 0, 480, 120);
        otp.draw(new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888)));
    }

    /**
     * Clicks the mobile numbers button in main and returns the activity it started.
     */
    private static MobileNumbersActivity open(MainActivity main) {
        TestApp.click(main, R.id.btnMobileNumbers);
        return TestApp.next(main, MobileNumbersActivity.class);
    }
}
