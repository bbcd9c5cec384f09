/*
 * Connects VerifyOtpActivity to SmsRepository and WalletRepository. Requests are passed straight
 * through with their prebuilt URLs. Results come back through the repositories' own LiveData
 * objects, which this class exposes unchanged for observation.
 */
package club.garvanix.ui.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.SmsRepository;
import club.garvanix.repository.WalletRepository;
import club.garvanix.service.sms.SendSmsResponse;
import club.garvanix.service.wallet.LinkMobileNumberResponse;

public class VerifyOtpViewModel extends AndroidViewModel {

    private SmsRepository smsRepository;

    private WalletRepository walletRepository;

    private MutableLiveData<SendSmsResponse> sendSmsResponse;

    private MutableLiveData<LinkMobileNumberResponse> linkMobileNumberResponse;

    public VerifyOtpViewModel(Application application) {
        super(application);
        smsRepository = new SmsRepository(application);
        walletRepository = new WalletRepository(application);
        // The LiveData references are taken once from the repositories, so observers of the
        // getters see whatever the repositories put into those same objects.
        sendSmsResponse = smsRepository.getSendSmsResponse();
        linkMobileNumberResponse = walletRepository.getLinkMobileNumberResponse();
    }

    /**
     * The full URL, credentials and message included, is built by the activity; nothing is added
     * here.
     */
    public void sendSms(String requestUrl) {
        smsRepository.sendSms(requestUrl);
    }

    public void linkMobileNumber(String requestUrl) {
        walletRepository.linkMobileNumber(requestUrl);
    }


    public MutableLiveData<SendSmsResponse> getSendSmsResponse() {
        return sendSmsResponse;
    }

    public MutableLiveData<LinkMobileNumberResponse> getLinkMobileNumberResponse() {
        return linkMobileNumberResponse;
    }
}
