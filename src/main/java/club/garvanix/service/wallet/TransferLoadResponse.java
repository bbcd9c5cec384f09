/*
 * Load-transfer result typed on String. It stores a raw string for getResponse, or passes a
 * failure or Retrofit String response on to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class TransferLoadResponse extends ApiResponse<String> {

    private String response;

    public TransferLoadResponse( String response ){
        this.response = response;
    }

    public TransferLoadResponse( Throwable throwable ){
        super( throwable);
    }

    public TransferLoadResponse( Response<String> response){
        super( response );
    }

    /**
     * Only the String constructor assigns this, so it is null for the other two.
     */
    public String getResponse() {
        return response;
    }
}
