/*
 * Shows logs stored on the device. It observes findAll from LogsViewModel on the view lifecycle,
 * and each emission replaces the adapter's list and switches between the list and the empty-state
 * views. A button opens OnlineLogsActivity to show the server-side logs.
 */
package club.garvanix.ui.logs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.databinding.FragmentLogsBinding;

public class LogsFragment extends Fragment {

    private FragmentLogsBinding viewBinding;
    private LogsViewModel viewModel;

    private LogsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = FragmentLogsBinding.inflate(inflater, container, false);

        // A fresh view model comes from the factory each time the view is created.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()).create(LogsViewModel.class);
        // The observer is added before initRecyclerView creates the adapter. This works because
        // LiveData delivers only once the view lifecycle is started, which happens after
        // onCreateView returns.
        viewModel.findAll().observe(getViewLifecycleOwner(), logs -> {
            adapter.setClockLogs(logs);
            updateRecyclerViewVisibility(logs.size());
        });

        initRecyclerView();

        viewBinding.btnViewOnlineLogs.setOnClickListener(v -> {
            openOnlineLogsActivity();
        });

        return viewBinding.getRoot();
    }

    private void initRecyclerView() {
        viewBinding.rvLogs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        viewBinding.rvLogs.setLayoutManager(layoutManager);

        adapter = new LogsAdapter(getContext());
        viewBinding.rvLogs.setAdapter(adapter);
    }

    /**
     * Hides all three views, then shows the list for a positive size or the empty-state image and
     * text for zero.
     */
    private void updateRecyclerViewVisibility(int size) {
        viewBinding.rvLogs.setVisibility(View.GONE);
        viewBinding.imgNoLog.setVisibility(View.GONE);
        viewBinding.tvNoLog.setVisibility(View.GONE);

        if (size > 0) {
            viewBinding.rvLogs.setVisibility(View.VISIBLE);
        } else {
            viewBinding.imgNoLog.setVisibility(View.VISIBLE);
            viewBinding.tvNoLog.setVisibility(View.VISIBLE);
        }
    }

    private void openOnlineLogsActivity() {
        Intent intent = new Intent(getContext(), OnlineLogsActivity.class);
        startActivity(intent);
    }
}
