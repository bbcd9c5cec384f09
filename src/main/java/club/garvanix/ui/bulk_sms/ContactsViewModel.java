/*
 * Forwards contact fetch and delete requests to an IpSmsRepository and exposes that repository's
 * two LiveData objects, so callers observe results there rather than receiving return values.
 */
package club.garvanix.ui.bulk_sms;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.repository.IpSmsRepository;
import club.garvanix.service.ip_sms.DeleteContactPayload;
import club.garvanix.service.ip_sms.DeleteContactResponse;
import club.garvanix.service.ip_sms.FetchContactsResponse;

public class ContactsViewModel extends AndroidViewModel {

    private IpSmsRepository ipSmsRepository;

    private MutableLiveData<FetchContactsResponse> fetchContactsResponse;
    private MutableLiveData<DeleteContactResponse> deleteContactResponse;

    public ContactsViewModel(@NonNull Application application) {
        super(application);
        // The LiveData fields are read from this repository once, so later getters return the same
        // objects the repository posts fetch and delete results to.
        ipSmsRepository = new IpSmsRepository(application);

        fetchContactsResponse = ipSmsRepository.getFetchContactsResponse();
        deleteContactResponse = ipSmsRepository.getDeleteContactResponse();
    }

    public void fetchContacts(String url) {
        ipSmsRepository.fetchContacts(url);
    }

    public void deleteContact(String url, DeleteContactPayload deleteContactPayload) {
        ipSmsRepository.deleteContact(url, deleteContactPayload);
    }

    public MutableLiveData<FetchContactsResponse> getFetchContactsResponse() {
        return fetchContactsResponse;
    }

    public MutableLiveData<DeleteContactResponse> getDeleteContactResponse() {
        return deleteContactResponse;
    }
}
