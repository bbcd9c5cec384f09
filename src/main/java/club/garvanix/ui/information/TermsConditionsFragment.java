/*
 * Shows the terms and conditions text from a link stored in shared preferences. The layout is
 * inflated, then the HTTP text helper is started with the hosting activity and the link. Its
 * callback combines the returned lines, writes them to the text view and then hides the progress
 * bar.
 */
package club.garvanix.ui.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.databinding.FragmentTermsConditionsBinding;
import club.garvanix.ui.common.HttpTextReaderHelper;

import java.util.List;

public class TermsConditionsFragment extends Fragment {
    private FragmentTermsConditionsBinding viewBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This assignment has to come before the fetch call because the anonymous callback refers
        // to the binding field.
        viewBinding = FragmentTermsConditionsBinding.inflate(inflater, container, false);

        HttpTextReaderHelper.fetchTextFromHttp(getActivity(), InformationSharedPreference.getTermsConditionsLink(getContext()),
                new HttpTextReaderHelper.OnFetchTextResult() {

                    @Override
                    public void onResult(List<String> lines) {
                        displayContent(lines);
                        // The progress bar is hidden only after the terms text is in place, so the
                        // indicator stays until content exists.
                        viewBinding.progressBar.setVisibility(View.GONE);
                    }
                });

        return viewBinding.getRoot();
    }

    private void displayContent(List<String> lines) {
        String text = HttpTextReaderHelper.combineLines(lines);
        this.viewBinding.tvTermsConditions.setText(text);
    }


}
