/*
 * Shows the FAQ text fetched from a link stored in shared preferences. After inflating the layout,
 * the fragment asks the shared HTTP text helper for the lines, passing the hosting activity. The
 * callback merges those lines into one string for the text view and then hides the progress bar.
 */
package club.garvanix.ui.information;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.databinding.FaqFragmentBinding;
import club.garvanix.ui.common.HttpTextReaderHelper;

import java.util.List;

public class FaqFragment extends Fragment {

    private FaqFragmentBinding viewBinding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The binding is assigned first because the callback that handles the result uses this
        // field.
        viewBinding = FaqFragmentBinding.inflate(inflater, container, false);

        HttpTextReaderHelper.fetchTextFromHttp(getActivity(), InformationSharedPreference.getFaqLink(getContext()),
                new HttpTextReaderHelper.OnFetchTextResult() {

                    @Override
                    public void onResult(List<String> lines) {
                        displayContent(lines);
                        // The spinner is removed after displayContent has filled the text, so it
                        // never disappears while the view is still empty.
                        viewBinding.progressBar.setVisibility(View.GONE);
                    }
                });

        return viewBinding.getRoot();
    }

    private void displayContent(List<String> lines) {
        String text = HttpTextReaderHelper.combineLines(lines);
        this.viewBinding.tvFaq.setText(text);
    }
}
