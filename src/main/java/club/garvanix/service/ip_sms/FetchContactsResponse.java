/*
 * Result of a contact fetch. It wraps a failure or a Retrofit response through ApiResponse and
 * exposes a list of Contact.
 */
package club.garvanix.service.ip_sms;

import club.garvanix.data.model.Contact;
import club.garvanix.service.ApiResponse;

import java.util.List;

import retrofit2.Response;

public class FetchContactsResponse extends ApiResponse<FetchContactsResponse> {

    private List<Contact> contacts;

    public FetchContactsResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchContactsResponse( Response<FetchContactsResponse> response){
        super( response );
    }

    /**
     * Returns the stored list reference itself; nothing in this class assigns it.
     */
    public List<Contact> getContacts() {
        return contacts;
    }
}
