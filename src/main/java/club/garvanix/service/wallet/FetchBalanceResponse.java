/*
 * Wallet balance result typed on String, unlike the self-typed class of the same name in the
 * balance package. The raw string stays available through getResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class FetchBalanceResponse extends ApiResponse<String> {

    private String response;

    public FetchBalanceResponse( String response ){
        this.response = response;
    }

    public FetchBalanceResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchBalanceResponse( Response<String> response){
        super( response );
    }

    /**
     * Null unless the String constructor built this object.
     */
    public String getResponse() {
        return response;
    }
}
