/*
 * Forwards load-log fetches to a LogRepository and exposes that repository's response holder,
 * taken once at construction. LoadLogsActivity observes that holder for the result of
 * fetchLoadLogs.
 */
package club.garvanix.ui.logs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.LogRepository;
import club.garvanix.service.log.FetchLoadLogsResponse;

public class LoadLogsViewModel extends AndroidViewModel {

    private LogRepository logRepository;
    private MutableLiveData<FetchLoadLogsResponse> fetchLoadLogsResponse;

    public LoadLogsViewModel(@NonNull Application application) {
        super(application);

        logRepository = new LogRepository(application);
        fetchLoadLogsResponse = logRepository.getFetchLoadLogsResponse();
    }

    /**
     * The URL is built by the caller; the result is posted to the holder, not returned.
     */
    public void fetchLoadLogs(String url) {
        logRepository.fetchLoadLogs(url);
    }

    public MutableLiveData<FetchLoadLogsResponse> getFetchLoadLogsResponse() {
        return fetchLoadLogsResponse;
    }
}
