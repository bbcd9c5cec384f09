/*
 * Gives the screens one entry point for wallet, transaction, log and claim-credit requests by
 * forwarding each call to one of four repositories built from the application in the constructor.
 * The six LiveData fields are fetched from those repositories once, at construction, and handed
 * out unchanged by the getters, so observers see whatever the repositories post; nothing in this
 * class sets a value on them. Flush results travel through the wallet repository, alongside
 * balance and wallet creation, not through a repository of their own.
 */
package club.garvanix;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.ClaimCreditRepository;
import club.garvanix.repository.LogRepository;
import club.garvanix.repository.TransactionRepository;
import club.garvanix.repository.WalletRepository;
import club.garvanix.service.log.CreateLogPayload;
import club.garvanix.service.log.CreateLogResponse;
import club.garvanix.service.transaction.TransactResponse;
import club.garvanix.service.wallet.ClaimCreditPayload;
import club.garvanix.service.wallet.ClaimCreditResponse;
import club.garvanix.service.wallet.CreateWalletResponse;
import club.garvanix.service.wallet.FetchBalanceResponse;
import club.garvanix.service.wallet.FlushResponse;

public class MainViewModel extends AndroidViewModel {
    /**
     * Each repository is created once per view model and kept for its whole lifetime, so every
     * call below reuses the same instance and the same response streams.
     */
    private WalletRepository walletRepository;
    private TransactionRepository transactionRepository;
    private LogRepository logRepository;
    private ClaimCreditRepository claimCreditRepository;

    public MutableLiveData<FetchBalanceResponse> getFetchBalanceResponse() {
        return fetchBalanceResponse;
    }

    public MutableLiveData<CreateWalletResponse> getCreateWalletResponse() {
        return createWalletResponse;
    }

    public MutableLiveData<TransactResponse> getTransactResponse() {
        return transactResponse;
    }

    public MutableLiveData<CreateLogResponse> getCreateLogResponse() {
        return createLogResponse;
    }

    public MutableLiveData<FlushResponse> getFlushResponse() {
        return flushResponse;
    }

    public MutableLiveData<ClaimCreditResponse> getClaimCreditResponse() {
        return claimCreditResponse;
    }

    /**
     * These hold the repositories' own LiveData objects, not copies; if a repository were replaced
     * after construction, these fields would still point at the old one's streams.
     */
    private MutableLiveData<FetchBalanceResponse> fetchBalanceResponse;
    private MutableLiveData<CreateWalletResponse> createWalletResponse;
    private MutableLiveData<TransactResponse> transactResponse;
    private MutableLiveData<CreateLogResponse> createLogResponse;
    private MutableLiveData<FlushResponse> flushResponse;
    private MutableLiveData<ClaimCreditResponse> claimCreditResponse;


    public MainViewModel(Application application) {
        super(application);

        walletRepository = new WalletRepository(application);
        transactionRepository = new TransactionRepository(application);
        logRepository = new LogRepository(application);
        claimCreditRepository = new ClaimCreditRepository(application);


        // Must run after the repositories are assigned above, otherwise each getter call here
        // dereferences a null repository.
        fetchBalanceResponse = walletRepository.getFetchBalanceResponse();
        createWalletResponse = walletRepository.getCreateWalletResponse();
        transactResponse = transactionRepository.getTransactResponse();
        createLogResponse = logRepository.getCreateLogResponse();
        // Flush responses come from walletRepository, so a flush and a balance fetch share that
        // repository.
        flushResponse = walletRepository.getFlushResponse();
        claimCreditResponse = claimCreditRepository.getClaimCreditResponse();
    }

    /**
     * Returns nothing; within this class the only way to read the outcome is the LiveData from
     * getFetchBalanceResponse.
     */
    public void fetchBalance(String url) {
        walletRepository.fetchBalance(url);

    }

    public void createWallet(String url) {
        walletRepository.createWallet(url);
    }

    public void transact(String url) {
        transactionRepository.transact(url);
    }

    /**
     * The log is posted to the given url. The view model passes the payload on unchanged.
     */
    public void createLog(String url, CreateLogPayload payload) {
        logRepository.createLog(url, payload);
    }

    public void flush(String url) {
        walletRepository.flush(url);
    }

    /**
     * The payload goes to the repository as given; no checks or defaults are applied here.
     */
    public void claimCredit(String url, ClaimCreditPayload payload) {
        claimCreditRepository.claimCredit(url, payload);
    }
}
