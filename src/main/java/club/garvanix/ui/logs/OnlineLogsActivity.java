/*
 * Lists every log the server holds for the current user. onCreate registers the response observer,
 * shows the spinner, sets up the list and then starts the fetch. Each response gets success,
 * error-response and connection-error callbacks, and all of them hide the spinner. AppLog entries
 * are mapped to ClockLog, keeping each entry's own command, so the shared LogsAdapter can show
 * them.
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

public class OnlineLogsActivity extends AppCompatActivity {

    private FragmentLogsBinding viewBinding;
    private OnlineLogsViewModel viewModel;
    private LogsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = FragmentLogsBinding.inflate(getLayoutInflater());
        defineActionBar();
        setContentView(viewBinding.getRoot());

        // Created directly from the factory, so a new view model and repository exist per
        // onCreate.
        viewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication()).create(OnlineLogsViewModel.class);
        viewModel.getLogsResponse().observe(this, response -> {
            response.setOnSuccessListener(() -> {
                List<ClockLog> clockLogs = transformToClockLog(response.getLogs());
                adapter.setClockLogs(clockLogs);
                updateRecyclerViewVisibility(clockLogs.size());
                // The spinner is cleared here and on a failure below.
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
        // The shared logs layout includes the button that opens this screen, so it is hidden here.
        viewBinding.btnViewOnlineLogs.setVisibility(View.GONE);

        initRecyclerView();

        fetchLogs();
    }

    private List<ClockLog> transformToClockLog(List<AppLog> appLogs) {
        List<ClockLog> clockLogs = new ArrayList<>();

        for (AppLog appLog : appLogs) {
            ClockLog clockLog = new ClockLog();
            // The command is taken from each AppLog, unlike the load-logs screen, which sets a
            // fixed label; output order and size match the input.
            clockLog.setCommand(appLog.getCommand());
            clockLog.setCel(appLog.getTarget());
            clockLog.setResponse(appLog.getContent());
            clockLog.setCreatedAt(appLog.getDateTime());

            clockLogs.add(clockLog);
        }

        return clockLogs;
    }

    private void fetchLogs() {
        // The current user's username is URL-encoded and sent as the username query parameter.
        String url = "https://app.example/app_logs/fetch_by_user.php?username=" + URLHelper.encode(AuthSharedPreference.getCurrentUser(this).getUsername());
        viewModel.fetchLogs(url);
    }

    private void initRecyclerView() {
        viewBinding.rvLogs.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        viewBinding.rvLogs.setLayoutManager(layoutManager);
        adapter = new LogsAdapter(this);
        viewBinding.rvLogs.setAdapter(adapter);
    }

    /**
     * Exactly one state ends up visible: the list for a positive size, otherwise the empty-state
     * image and text.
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

        // The up arrow finishes the activity, and every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    private void defineActionBar() {
        setTitle("Online Logs");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
