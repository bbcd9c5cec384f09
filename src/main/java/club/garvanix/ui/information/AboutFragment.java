/*
 * Fills the about screen with the device's Android release, an app version text read from shared
 * preferences and a fixed release-date label.
 */
package club.garvanix.ui.information;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.databinding.FragmentAboutBinding;

public class AboutFragment extends Fragment {

    private FragmentAboutBinding viewBinding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The root is not attached to the container here because the fragment manager attaches the
        // view this method returns.
        viewBinding = FragmentAboutBinding.inflate(inflater, container, false);

        this.viewBinding.tvAndroidVersion.setText("Android " + Build.VERSION.RELEASE);

        this.viewBinding.tvAppVersion.setText(InformationSharedPreference.getAboutText(getContext()));

        this.viewBinding.tvReleaseDate.setText("Release Date: 2024-03-24");

        return viewBinding.getRoot();
    }
}
