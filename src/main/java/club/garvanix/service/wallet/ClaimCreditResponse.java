/*
 * Credit-claim result typed on String. It is made from a raw string kept in a field, or from a
 * failure or Retrofit String response handed to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class ClaimCreditResponse extends ApiResponse<String> {

    private String response;

    public ClaimCreditResponse( String response ){
        this.response = response;
    }

    public ClaimCreditResponse( Throwable throwable ){
        super( throwable);
    }

    public ClaimCreditResponse( Response<String> response){
        super( response );
    }
}
