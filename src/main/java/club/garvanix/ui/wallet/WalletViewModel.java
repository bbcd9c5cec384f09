/*
 * Gives the wallet screens one lifecycle-aware object that forwards requests to four repositories
 * (wallet, log, online payment and SMS) and exposes their result LiveData. The constructor builds
 * every repository from the Application and then takes each repository's response LiveData, so the
 * getters hand back those same objects. A caller triggers a request method such as fetchBalance or
 * sendSms and observes the matching getter. The view model keeps no results of its own and does no
 * processing; it only delegates.
 */
package club.garvanix.ui.wallet;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.data.model.ClockLog;
import club.garvanix.repository.LogRepository;
import club.garvanix.repository.OnlinePaymentRepository;
import club.garvanix.repository.SmsRepository;
import club.garvanix.repository.WalletRepository;
import club.garvanix.service.log.CreateLogPayload;
import club.garvanix.service.log.CreateLogResponse;
import club.garvanix.service.online_payment.CreateSourceResponse;
import club.garvanix.service.sms.SendSmsResponse;
import club.garvanix.service.wallet.EnrollResponse;
import club.garvanix.service.wallet.FetchBalanceResponse;
import club.garvanix.service.wallet.ShareLoadResponse;
import club.garvanix.service.wallet.TransferLoadResponse;

/**
 * AndroidViewModel supplies the Application, which is passed to every repository constructor
 * instead of an Activity context.
 */
public class WalletViewModel extends AndroidViewModel {

    private WalletRepository walletRepository;
    private LogRepository logRepository;
    private OnlinePaymentRepository onlinePaymentRepository;
    private SmsRepository smsRepository;

    private MutableLiveData<FetchBalanceResponse> fetchBalanceResponse;
    private MutableLiveData<ShareLoadResponse> shareLoadResponse;
    private MutableLiveData<EnrollResponse> enrollResponse;
    private MutableLiveData<CreateLogResponse> createLogResponse;
    private MutableLiveData<CreateSourceResponse> createSourceResponse;
    private MutableLiveData<TransferLoadResponse> transferLoadResponse;
    private MutableLiveData<SendSmsResponse> sendSmsResponse;

    public WalletViewModel(Application application) {
        super(application);

        walletRepository = new WalletRepository(application);
        logRepository = new LogRepository(application);
        onlinePaymentRepository = new OnlinePaymentRepository(application);
        smsRepository = new SmsRepository(application);

        // These calls must follow the repository constructions above; each field then aliases the
        // repository's own LiveData, so values posted there reach observers of this view model.
        fetchBalanceResponse = walletRepository.getFetchBalanceResponse();
        shareLoadResponse = walletRepository.getShareLoadResponse();
        enrollResponse = walletRepository.getEnrollResponse();
        createLogResponse = logRepository.getCreateLogResponse();
        createSourceResponse = onlinePaymentRepository.getCreateSourceResponse();
        transferLoadResponse = walletRepository.getTransferLoadResponse();
        sendSmsResponse = smsRepository.getSendSmsResponse();
    }

    /**
     * for wallet service
     */
    public void fetchBalance(String url) {
        // The url is passed through unchanged; the outcome is delivered through
        // getFetchBalanceResponse, not returned here.
        walletRepository.fetchBalance(url);
    }

    /**
     * for Log service
     */
    public void insertLog(ClockLog log) {
        // Takes a ClockLog object directly, unlike createLog, which sends a url plus a
        // CreateLogPayload and reports through getCreateLogResponse.
        logRepository.insert(log);
    }

    public void shareLoad(String url) {
        walletRepository.shareLoad(url);
    }

    public void enroll(String url) {
        walletRepository.enroll(url);
    }

    public void createLog(String url, CreateLogPayload logPayload) {
        logRepository.createLog(url, logPayload);
    }

    public void createSource(String url) {
        onlinePaymentRepository.createSource(url);
    }

    public void transferLoad(String url) {
        walletRepository.transferLoad(url);
    }

    public void sendSms(String url) {
        smsRepository.sendSms(url);
    }

    /**
     * This getter and those below return MutableLiveData, so callers can also set values on the
     * shared object, not just observe it.
     */
    public MutableLiveData<FetchBalanceResponse> getFetchBalanceResponse() {
        return fetchBalanceResponse;
    }

    public MutableLiveData<ShareLoadResponse> getShareLoadResponse() {
        return shareLoadResponse;
    }

    public MutableLiveData<EnrollResponse> getEnrollResponse() {
        return enrollResponse;
    }

    public MutableLiveData<CreateLogResponse> getCreateLogResponse() {
        return createLogResponse;
    }

    public MutableLiveData<CreateSourceResponse> getCreateSourceResponse() {
        return createSourceResponse;
    }

    public MutableLiveData<TransferLoadResponse> getTransferLoadResponse() {
        return transferLoadResponse;
    }

    public MutableLiveData<SendSmsResponse> getSendSmsResponse() {
        return sendSmsResponse;
    }
}
