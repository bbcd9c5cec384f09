/*
 * Forwards count and bulk-send requests from BulkSmsFragment to its own IpSmsRepository. It
 * exposes the repository's two LiveData objects so the fragment's observers receive the results.
 */
package club.garvanix.ui.bulk_sms;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.IpSmsRepository;
import club.garvanix.service.ip_sms.FetchContactCountResponse;
import club.garvanix.service.ip_sms.SendBulkSmsPayload;
import club.garvanix.service.ip_sms.SendBulkSmsResponse;

public class BulkSmsViewModel extends AndroidViewModel {

    private IpSmsRepository ipSmsRepository;
    private MutableLiveData<FetchContactCountResponse> fetchContactCountResponse;
    private MutableLiveData<SendBulkSmsResponse> sendBulkSmsResponse;

    public BulkSmsViewModel(Application application) {
        super(application);
        ipSmsRepository = new IpSmsRepository(application);
        fetchContactCountResponse = ipSmsRepository.getFetchContactCountResponse();
        // Both references are taken once here, and each getter returns that same object.
        sendBulkSmsResponse = ipSmsRepository.getSendBulkSmsResponse();
    }

    public void fetchContactCount(String url) {
        ipSmsRepository.fetchContactCount(url);
    }

    public void sendBulkSms(String url, SendBulkSmsPayload payload) {
        ipSmsRepository.sendBulkSms(url, payload);
    }

    public MutableLiveData<FetchContactCountResponse> getFetchContactCountResponse() {
        return fetchContactCountResponse;
    }

    public MutableLiveData<SendBulkSmsResponse> getSendBulkSmsResponse() {
        return sendBulkSmsResponse;
    }
}
