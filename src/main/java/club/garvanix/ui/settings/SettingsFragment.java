/*
 * Shows the settings screen: four buttons each open their own settings activity, and an update
 * button refreshes the app's configuration from a server after the user confirms. On confirmation,
 * getEncryptedConfig fetches a remote text resource and decrypts its first line with AesHelper. It
 * parses the result as JSON and hands it to SetupConfiguration. A toast reports success, or
 * failure for any exception in that chain.
 */
package club.garvanix.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import club.garvanix.R;
import club.garvanix.databinding.FragmentSettingsBinding;
import club.garvanix.ui.common.HttpTextReaderHelper;
import club.garvanix.util.AesHelper;
import club.garvanix.util.SetupConfiguration;

import java.util.List;

import org.json.JSONObject;

public class SettingsFragment extends Fragment {

    /**
     * Holds the inflated layout; onCreateView sets it, wires every button through it and returns
     * its root view.
     */
    private FragmentSettingsBinding viewBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned root view to the
        // container itself.
        viewBinding = FragmentSettingsBinding.inflate(inflater, container, false);

        viewBinding.btnGroups.setOnClickListener(view -> openGroupSettingsActivity());

        viewBinding.btnClubSettings.setOnClickListener(view -> openClubSettingsActivity());

        viewBinding.btnMobileNumbers.setOnClickListener(view -> openMobileNumbersActivity());

        viewBinding.btnAccessNumbers.setOnClickListener(view -> openAccessNumbersActivity());

        viewBinding.btnUpdateApp.setOnClickListener(view -> {
            // Only the Yes button starts the configuration refresh; No has no listener and just
            // dismisses the dialog.
            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme)
                    .setTitle("Update App")
                    .setMessage("Do you want to update the app?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getEncryptedConfig();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        });

        return viewBinding.getRoot();
    }


    /**
     * Gets the encrypted config from server
     */
    private void getEncryptedConfig() {
        // Shown before the request because the result arrives later through the callback below.
        Toast.makeText(getContext(), "Please wait...", Toast.LENGTH_SHORT).show();
        HttpTextReaderHelper.fetchTextFromHttp(getActivity(), "https://app.example/config/config.json", (List<String> lines) -> {
            try {
                // Only the first line of the response is used, decrypted into a JSON string. An
                // empty list, a decryption failure or malformed JSON throws and is handled by the
                // catch below, so the configuration is left untouched.
                JSONObject config = new JSONObject(AesHelper.decrypt(lines.get(0)));
                // Applies the decrypted configuration through SetupConfiguration with the
                // fragment's current context.
                SetupConfiguration.setupConfig(getContext(), config);
                Toast.makeText(getContext(), "App Updated Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "An Error Has Occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each open method starts its activity with a plain explicit intent carrying no extras.
     */
    private void openGroupSettingsActivity() {
        Intent i = new Intent(getContext(), GroupSettingsActivity.class);
        startActivity(i);
    }

    private void openClubSettingsActivity() {
        Intent i = new Intent(getContext(), ClubSettingsActivity.class);
        startActivity(i);
    }

    private void openMobileNumbersActivity() {
        Intent i = new Intent(getContext(), MobileNumbersActivity.class);
        startActivity(i);
    }

    private void openAccessNumbersActivity() {
        Intent i = new Intent(getContext(), AccessNumbersActivity.class);
        startActivity(i);
    }



}
