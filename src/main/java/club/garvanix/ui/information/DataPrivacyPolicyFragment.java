/*
 * Shows the data privacy policy, loaded from a link stored in shared preferences. The view is
 * inflated first, then the fetch starts with the hosting activity. Its callback joins the received
 * lines into one string, puts it in the text view and then hides the progress bar.
 */
package club.garvanix.ui.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.databinding.FragmentDataPrivacyPolicyBinding;
import club.garvanix.ui.common.HttpTextReaderHelper;

import java.util.List;

public class DataPrivacyPolicyFragment extends Fragment {
    private FragmentDataPrivacyPolicyBinding viewBinding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // The binding field is set before the fetch begins because the result callback reads it.
        viewBinding = FragmentDataPrivacyPolicyBinding.inflate(inflater, container, false);

        HttpTextReaderHelper.fetchTextFromHttp(getActivity(), InformationSharedPreference.getDataPrivacyLink(getContext()),
                new HttpTextReaderHelper.OnFetchTextResult() {

                    @Override
                    public void onResult(List<String> lines) {
                        displayContent(lines);
                        // The progress bar is hidden only after the text is set, so it stays
                        // visible until the content appears.
                        viewBinding.progressBar.setVisibility(View.GONE);
                    }
                });

        return viewBinding.getRoot();
    }

    private void displayContent(List<String> lines) {
        String text = HttpTextReaderHelper.combineLines(lines);
        this.viewBinding.tvDataPrivacy.setText(text);
    }
}
