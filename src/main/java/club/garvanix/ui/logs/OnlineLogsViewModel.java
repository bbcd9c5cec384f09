/*
 * Forwards the online-logs fetch to a LogRepository and exposes that repository's
 * FetchLogsResponse holder, taken once in the constructor. OnlineLogsActivity observes it for the
 * result of fetchLogs.
 */
package club.garvanix.ui.logs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.LogRepository;
import club.garvanix.service.log.FetchLogsResponse;

public class OnlineLogsViewModel extends AndroidViewModel {

    private LogRepository logRepository;
    private MutableLiveData<FetchLogsResponse> logsResponse;

    public OnlineLogsViewModel(@NonNull Application application) {
        super(application);

        logRepository = new LogRepository(application);
        logsResponse = logRepository.getFetchLogsResponse();
    }

    /**
     * The caller supplies the full URL; the outcome reaches observers of getLogsResponse.
     */
    public void fetchLogs(String url) {
        logRepository.fetchLogs(url);
    }

    public MutableLiveData<FetchLogsResponse> getLogsResponse() {
        return logsResponse;
    }
}
