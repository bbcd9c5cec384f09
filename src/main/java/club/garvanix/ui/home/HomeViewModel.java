/*
 * Connects the home screen to three repositories: one for clock events, one for logs and one for
 * transactions. The constructor builds each repository from the application, then stores the
 * LiveData each one returns and keeps those references for the life of the view model. The action
 * methods pass their arguments straight to the matching repository. The getters return the stored
 * LiveData, so a view observes the objects captured at construction rather than fetching them
 * again.
 */
package club.garvanix.ui.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.data.model.ClockLog;
import club.garvanix.repository.ClockRepository;
import club.garvanix.repository.LogRepository;
import club.garvanix.repository.TransactionRepository;
import club.garvanix.service.clock.ClockResponse;
import club.garvanix.service.log.CreateLogPayload;
import club.garvanix.service.log.CreateLogResponse;
import club.garvanix.service.transaction.TransactResponse;

public class HomeViewModel extends AndroidViewModel {

    private ClockRepository clockRepository;
    private MutableLiveData<ClockResponse> clockResponse;
    private LogRepository logRepository;
    private MutableLiveData<CreateLogResponse> createLogResponse;
    private TransactionRepository transactionRepository;
    private MutableLiveData<TransactResponse> transactResponse;

    public HomeViewModel(@NonNull Application application) {
        super(application);
        clockRepository = new ClockRepository(application);
        logRepository = new LogRepository(application);
        transactionRepository = new TransactionRepository(application);
        // These lookups need the repositories created just above. The getters below return these
        // same instances on every call.
        clockResponse = clockRepository.getClockResponse();
        transactResponse = transactionRepository.getTransactResponse();
        createLogResponse = logRepository.getCreateLogResponse();
    }

    public void clock(String url) {
        clockRepository.clock(url);
    }

    public void transact(String url) {
        transactionRepository.transact(url);
    }

    /**
     * Unlike the other actions, this one takes a model object instead of a URL and passes it to
     * the log repository's insert.
     */
    public void insertLog(ClockLog log) {
        logRepository.insert(log);
    }

    public void createLog(String url, CreateLogPayload createLogPayload) {
        logRepository.createLog(url, createLogPayload);
    }

    public MutableLiveData<ClockResponse> getClockResponse() {
        return clockResponse;
    }

    public MutableLiveData<TransactResponse> getTransactResponse() {
        return transactResponse;
    }

    public MutableLiveData<CreateLogResponse> getCreateLogResponse() {
        return createLogResponse;
    }
}
