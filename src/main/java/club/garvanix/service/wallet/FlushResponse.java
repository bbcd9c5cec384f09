/*
 * Flush result typed on String. It is built from a raw string stored in a field, or from a failure
 * or Retrofit String response passed to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class FlushResponse extends ApiResponse<String> {

    private String response;

    public FlushResponse( String response ){
        this.response = response;
    }

    public FlushResponse( Throwable throwable ){
        super( throwable);
    }

    public FlushResponse( Response<String> response){
        super( response );
    }
}
