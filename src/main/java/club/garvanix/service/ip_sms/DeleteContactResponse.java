/*
 * Result of a contact delete, typed on itself. Both constructors only pass a failure or a Retrofit
 * response on to ApiResponse.
 */
package club.garvanix.service.ip_sms;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class DeleteContactResponse extends ApiResponse<DeleteContactResponse> {

    private String message;

    public DeleteContactResponse( Throwable throwable ){
        super( throwable);
    }

    public DeleteContactResponse( Response<DeleteContactResponse> response){
        super( response );
    }
}
