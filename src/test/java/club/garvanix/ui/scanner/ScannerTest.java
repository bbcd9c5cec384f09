/*
 * Robolectric test that a scanned barcode becomes the sticker code on the clock screen and is
 * sent. The flow is walked by hand. The camera permission request is answered, and the started
 * ScannerActivity is taken. A decoded Code 39 result is then pushed into the callback stored in
 * BarcodeView's private field through reflection, and the scanner's result code and intent are
 * delivered back to main. The clock response for that code is then awaited.
 */
package club.garvanix.ui.scanner;

import static club.garvanix.ui.home.ClockSetup.club;
import static club.garvanix.ui.home.ClockSetup.number;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.ui.home.ClockSetup;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    @Test
    public void scannedCodeIsSentAsTheStickerCode() throws Exception {
        MainActivity main = ClockSetup.juanWithCredit(20);
        String cel = ClockSetup.freshNumber();
        ClubSettingSharedPreference.setClubs(main, List.of(club("NORTHERN", true)));
        MobileNumberSharedPreference.setMobileNumbers(main, List.of(number(cel, true)));
        TestApp.openDrawerItem(main, R.id.nav_clock);

        // the scan button asks for the camera; the user taps Allow
        TestApp.click(main, R.id.btnOpenScanner);
        // The last permission request must ask for CAMERA alone; its request code is reused to
        // answer it.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        // The permission is granted on the shadow application before onRequestPermissionsResult is
        // called, so a later permission check in the app also finds it granted.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // the device's beep sound, which the scanner loads as it opens
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // peek leaves the intent queued for TestApp.next to take; the intent is kept so the result
        // can be matched to it later.
        Intent scan = shadowOf(main).peekNextStartedActivityForResult().intent;
        ScannerActivity scanner = TestApp.next(main, ScannerActivity.class);
        // the camera's decoder reports a Code 39 sticker to the callback the activity gave the view
        BarcodeView camera = ((DecoratedBarcodeView) scanner.findViewById(R.id.barcodeView)).getBarcodeView();
        // callback is private in BarcodeView, so reflection reads the callback the activity
        // registered on the view.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(camera)).barcodeResult(
                new BarcodeResult(new Result("SC39X7", null, null, BarcodeFormat.CODE_39), null));

        // Hands the scanner's result code and intent to main as the answer to the scan intent.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SC39X7", TestApp.text(main, R.id.txtStickerCode));
        // The response line holds the club, the code and the number: NORTHERN, SC39X7 and cel.
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvClockResponse).contains("CLOCKED NORTHERN SC39X7 " + cel));
    }
}
