/*
 * SMS send result typed on String. It can be built from a raw string kept in a field, from a
 * failure, or from a Retrofit String response.
 */
package club.garvanix.service.sms;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class SendSmsResponse extends ApiResponse<String> {

    private String response;

    public SendSmsResponse( String response ){
        this.response = response;
    }

    public SendSmsResponse( Throwable throwable ){
        super( throwable);
    }

    public SendSmsResponse( Response<String> response){
        super( response );
    }
}
