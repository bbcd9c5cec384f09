/*
 * Result type of createContact. Its constructors record a failure as either a throwable or the
 * error Response that the parent's listener checks use.
 */
package club.garvanix.service.ip_sms;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class CreateContactResponse extends ApiResponse<CreateContactResponse> {

    private String message;

    public CreateContactResponse( Throwable throwable ){
        super( throwable);
    }

    public CreateContactResponse( Response<CreateContactResponse> response){
        super( response );
    }
}
