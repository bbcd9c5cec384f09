/*
 * This fragment shows the device's coordinates on demand. A tap on the fab either goes straight to
 * getLocation or first asks for fine location through the permission launcher. The launcher result
 * also leads to getLocation. getLocation checks that GPS is on, shows the progress bar and
 * requests one current fix on the main executor. The callback hides the bar and fills in latitude
 * and longitude or shows a toast. cancellationSignal holds the latest request so onDestroyView can
 * stop it.
 */
package club.garvanix.ui.coordinates;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import club.garvanix.databinding.FragmentCoordinatesBinding;

/**
 * My Coordinates: the fab asks for the location permission, then shows the device's latitude and
 * longitude from a single GPS fix.
 */
public class CoordinatesFragment extends Fragment {

    private FragmentCoordinatesBinding viewBinding;
    /**
     * Cancels a pending fix when the view goes away, so its callback never runs detached.
     */
    private CancellationSignal cancellationSignal;

    // Permission Check
    private ActivityResultLauncher<String> mPermissionLocation = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // This runs after the system permission dialog. On a grant it goes straight to the
                // same getLocation a tap would reach.
                if (isGranted) {
                    getLocation();
                } else {
                    Toast.makeText(getContext(), "Cannot Get Location", Toast.LENGTH_SHORT).show();
                }
            }
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = FragmentCoordinatesBinding.inflate(inflater, container, false);

        // Permission is requested only when missing. Once it is granted, every tap asks for a new
        // fix and skips the dialog.
        viewBinding.fabGetLocation.setOnClickListener(view -> {
            if (checkForLocationPermission()) {
                getLocation();
            } else {
                mPermissionLocation.launch(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });

        return viewBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is null if no fix was ever requested, for example when GPS was off or permission
        // was refused.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    private boolean checkForLocationPermission() {
        return ActivityCompat.checkSelfPermission(
                getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called only once ACCESS_FINE_LOCATION is granted. The callback gets null when no fix comes
     * within the time LocationManagerCompat allows.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is consulted. If it is off, no request is made and the progress
        // bar stays hidden.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(getContext(), "Please Turn On Location", Toast.LENGTH_SHORT).show();
            return;
        }

        showProgressbar(true);
        // Each request gets a new signal and overwrites the field. After two quick taps,
        // onDestroyView can cancel only the second request.
        cancellationSignal = new CancellationSignal();
        LocationManagerCompat.getCurrentLocation(locationManager, LocationManager.GPS_PROVIDER, cancellationSignal,
                ContextCompat.getMainExecutor(getContext()), location -> {
                    // The bar is hidden before the null check so it disappears on both the failure
                    // and success paths.
                    showProgressbar(false);
                    if (location == null) {
                        Toast.makeText(getContext(), "Cannot Get Location", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    displayLocation(location);
                });
    }

    private void displayLocation(Location location) {
        // The double is concatenated as Java prints it, so 14.5 shows as "Latitude: 14.5".
        viewBinding.tvLatitude.setText("Latitude: " + location.getLatitude());
        viewBinding.tvLongitude.setText("Longitude: " + location.getLongitude());
    }

    private void showProgressbar(boolean show) {
        // GONE rather than INVISIBLE, so the bar takes no layout space when hidden.
        viewBinding.progressBarMapLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
