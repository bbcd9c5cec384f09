/*
 * Exposes the LogRepository's findAll LiveData of stored ClockLog entries for LogsFragment. Each
 * call returns whatever the repository returns; nothing is cached here.
 */
package club.garvanix.ui.logs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import club.garvanix.data.model.ClockLog;
import club.garvanix.repository.LogRepository;

import java.util.List;

public class LogsViewModel extends AndroidViewModel {

    private LogRepository logRepository;

    public LogsViewModel(@NonNull Application application) {
        super(application);

        logRepository = new LogRepository(application);
    }

    public LiveData<List<ClockLog>> findAll() {
        return logRepository.findAll();
    }
}
