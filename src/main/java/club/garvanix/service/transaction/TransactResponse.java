/*
 * Transaction result typed on String. It is built from a raw string stored locally, or from a
 * failure or Retrofit String response passed to ApiResponse.
 */
package club.garvanix.service.transaction;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class TransactResponse extends ApiResponse<String> {

    private String response;

    public TransactResponse( String response ){
        this.response = response;
    }

    public TransactResponse( Throwable throwable ){
        super( throwable);
    }

    public TransactResponse( Response<String> response){
        super( response );
    }
}
