/*
 * Contact screen that lists every group read from GroupSharedPreference. The view is inflated, the
 * recycler view and its adapter are set up, and then the stored groups are handed to the adapter
 * once per view creation.
 */
package club.garvanix.ui.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.data.shared_pref.GroupSharedPreference;
import club.garvanix.databinding.FragmentContactBinding;

/**
 * Contact Us: the hotlines, website and Facebook page of each group stored from the config.
 */
public class ContactFragment extends Fragment {

    /**
     * Set in onCreateView; it is not cleared when the view is destroyed.
     */
    private FragmentContactBinding viewBinding;

    private GroupContactsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = FragmentContactBinding.inflate(inflater, container, false);

        // This must run first because it creates the adapter; reversed, the next line would hit a
        // null adapter.
        initRecyclerView();

        adapter.setGroups(GroupSharedPreference.getGroups(getContext()));

        return viewBinding.getRoot();
    }

    private void initRecyclerView() {
        // Rows can grow with hotline count, but setHasFixedSize only concerns the recycler view's
        // own size.
        viewBinding.rvGroupContact.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        viewBinding.rvGroupContact.setLayoutManager(layoutManager);

        adapter = new GroupContactsAdapter(getContext());
        viewBinding.rvGroupContact.setAdapter(adapter);
    }
}
