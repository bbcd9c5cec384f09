/*
 * Payment-source result typed on String rather than on itself. It is built from a raw string, a
 * failure, or a Retrofit response of String.
 */
package club.garvanix.service.online_payment;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class CreateSourceResponse extends ApiResponse<String> {

    private String response;

    /**
     * Keeps the raw string; the implicit super() runs ApiResponse's no-argument constructor.
     */
    public CreateSourceResponse( String response ){
        this.response = response;
    }

    public CreateSourceResponse( Throwable throwable ){
        super( throwable);
    }

    public CreateSourceResponse( Response<String> response){
        super( response );
    }

    public String getResponse() {
        return response;
    }
}
