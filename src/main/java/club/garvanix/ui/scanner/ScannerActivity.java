/*
 * Runs a camera barcode scanner and returns the first accepted decoded value to the caller as the
 * RETURN_CODE result extra, then closes. Decoding is limited to two formats and runs continuously.
 * The scanner view's resume and pause follow the activity's own lifecycle. Each accepted result
 * updates the status text, beeps and vibrates, and finishes the activity with RESULT_OK.
 */
package club.garvanix.ui.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import club.garvanix.databinding.ActivityScannerBinding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScannerActivity extends AppCompatActivity {

    /**
     * Minimum gap in milliseconds between two accepted results.
     */
    private static final int DELAY = 2000;
    /**
     * Intent extra key under which the scanned text is returned; callers read the result with this
     * key.
     */
    public static final String RETURN_CODE = "code";

    private BeepManager beepManager;
    /**
     * Starts at 0, so the first scan is always more than DELAY after it and is accepted.
     */
    private long lastTimestamp = 0;

    private ActivityScannerBinding viewBinding;

    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            long currentTime = System.currentTimeMillis();
            // Drops results within DELAY of the last accepted one: a hit 1500 ms after it is
            // ignored, while one 2001 ms after it is taken.
            if (currentTime - lastTimestamp <= DELAY) {
                return;
            }

            lastTimestamp = System.currentTimeMillis();

            viewBinding.barcodeView.setStatusText(result.getText());
            beepManager.playBeepSoundAndVibrate();

            // send result
            sendResult(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityScannerBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setSupportActionBar(viewBinding.toolbar);
        defineActionBar();

        initBarcodeScanner();
    }

    private void initBarcodeScanner() {
        // only decode QR_CODE and CODE_39
        List<BarcodeFormat> formatList = Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39);
        // Empty hint map; the format list and the charset are passed to the factory separately.
        Map<DecodeHintType, Object> hintTypeObjectMap = new HashMap<>();
        String charset = "utf-8";
        viewBinding.barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(formatList, hintTypeObjectMap, charset));
        // Applies any scan settings carried by the launching intent, after the decoder factory is
        // in place.
        viewBinding.barcodeView.initializeFromIntent(getIntent());
        // Delivers every decode to the callback until the view is paused; the DELAY check is what
        // keeps one code from being handled many times.
        viewBinding.barcodeView.decodeContinuous(callback);
        viewBinding.barcodeView.setStatusText("Place the QR / Barcode inside the box to scan");

        // The callback uses this to beep and vibrate.
        beepManager = new BeepManager(this);

    }

    private void sendResult(String text) {
        Intent intent = new Intent();
        intent.putExtra(RETURN_CODE, text);
        setResult(Activity.RESULT_OK, intent);
        // The result is set before finish so the calling activity receives it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the camera preview and decoding while the activity is in front; pause in onPause
        // stops it again.
        viewBinding.barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewBinding.barcodeView.pause();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Returns true for every item, so all menu selections are reported as handled.
        return true;
    }

    private void defineActionBar() {
        setTitle("Scanner");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
