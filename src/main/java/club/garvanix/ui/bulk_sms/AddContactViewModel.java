/*
 * Links AddContactActivity to IpSmsRepository. It builds its own repository from the application,
 * forwards create and count requests to it, and exposes the two LiveData objects the repository
 * hands out, so results posted there reach the activity's observers.
 */
package club.garvanix.ui.bulk_sms;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.IpSmsRepository;
import club.garvanix.service.ip_sms.CreateContactPayload;
import club.garvanix.service.ip_sms.CreateContactResponse;
import club.garvanix.service.ip_sms.FetchContactCountResponse;

public class AddContactViewModel extends AndroidViewModel {

    private IpSmsRepository ipSmsRepository;
    private MutableLiveData<CreateContactResponse> createContactResponse;
    private MutableLiveData<FetchContactCountResponse> fetchContactCountResponse;

    public AddContactViewModel(Application application) {
        super(application);
        ipSmsRepository = new IpSmsRepository(application);
        // Captured once, so each getter returns the same object on every call.
        createContactResponse = ipSmsRepository.getCreateContactResponse();
        fetchContactCountResponse = ipSmsRepository.getFetchContactCountResponse();
    }

    public void createContact(String url, CreateContactPayload payload) {
        ipSmsRepository.createContact(url, payload);
    }

    public void fetchContactCount(String url) {
        ipSmsRepository.fetchContactCount(url);
    }

    public MutableLiveData<CreateContactResponse> getCreateContactResponse() {
        return createContactResponse;
    }

    public MutableLiveData<FetchContactCountResponse> getFetchContactCountResponse() {
        return fetchContactCountResponse;
    }
}
