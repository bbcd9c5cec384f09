/*
 * Lists the current user's load-purchase logs fetched from a remote endpoint. onCreate first
 * registers an observer on the view model's response LiveData, then shows the spinner, sets up the
 * list and starts the fetch. For each response it delivers, the observer attaches success,
 * error-response and connection-error callbacks, and every one of those paths hides the spinner.
 * Server AppLog entries are mapped to ClockLog so the shared LogsAdapter can display them.
 */
package club.garvanix.ui.logs;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.data.model.AppLog;
import club.garvanix.data.model.ClockLog;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.databinding.FragmentLogsBinding;
import club.garvanix.util.NoInternetConnectionHelper;
import club.garvanix.util.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class LoadLogsActivity extends AppCompatActivity {

    private static final String TAG = "LoadLogsActivity";

    private FragmentLogsBinding viewBinding;
    private LoadLogsViewModel viewModel;

    private LogsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defineActionBar();

        viewBinding = FragmentLogsBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // Built straight from the factory, so every onCreate gets a new view model and repository
        // instead of one held by a ViewModelStore.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(LoadLogsViewModel.class);

        // Callbacks are attached to each delivered response object; the response decides which one
        // fires.
        viewModel.getFetchLoadLogsResponse().observe(this, response -> {
            response.setOnSuccessListener(() -> {
                List<ClockLog> clockLogs = transformToClockLog(response.getLogs());
                adapter.setClockLogs(clockLogs);
                updateRecyclerViewVisibility(clockLogs.size());
                // The spinner is hidden here and on a failure below.
                viewBinding.progressBar2.setVisibility(View.GONE);
            });
            response.setOnErrorResponseListener(() -> {
                viewBinding.progressBar2.setVisibility(View.GONE);
                Toast.makeText(this, "An Error Has Occurred", Toast.LENGTH_SHORT).show();
            });
            response.setConnectionErrorListener(() -> {
                viewBinding.progressBar2.setVisibility(View.GONE);
                NoInternetConnectionHelper.show(this, null);
            });
        });

        viewBinding.progressBar2.setVisibility(View.VISIBLE);
        // The layout is shared with the local logs screen, so its online-logs button is hidden
        // here.
        viewBinding.btnViewOnlineLogs.setVisibility(View.GONE);

        initRecyclerView();

        fetchLoadLogs();
    }

    /**
     * Produces one ClockLog per AppLog in the same order. The command is set to the fixed label
     * "Buy Load", and target, content and dateTime map to cel, response and createdAt.
     */
    private List<ClockLog> transformToClockLog(List<AppLog> appLogs) {
        List<ClockLog> clockLogs = new ArrayList<>();

        for (AppLog appLog : appLogs) {
            ClockLog clockLog = new ClockLog();
            clockLog.setCommand("Buy Load");
            clockLog.setCel(appLog.getTarget());
            clockLog.setResponse(appLog.getContent());
            clockLog.setCreatedAt(appLog.getDateTime());

            clockLogs.add(clockLog);
        }

        return clockLogs;
    }

    private void fetchLoadLogs() {
        // The logged-in user's username is URL-encoded and sent as the target query parameter.
        String url = "https://app.example/app_logs/fetch_load_logs.php?target=" + URLHelper.encode(AuthSharedPreference.getCurrentUser(this).getUsername());
        viewModel.fetchLoadLogs(url);
    }

    private void initRecyclerView() {
        viewBinding.rvLogs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewBinding.rvLogs.setLayoutManager(layoutManager);
        adapter = new LogsAdapter(this);
        viewBinding.rvLogs.setAdapter(adapter);
    }

    /**
     * All three views are hidden first so exactly one state shows: the list when size > 0,
     * otherwise the empty-state image and text. For example, 0 entries show the empty state.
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

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The up arrow closes the activity. Returning true for every item marks every menu
        // selection as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    private void defineActionBar() {
        setTitle("Load Logs");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
