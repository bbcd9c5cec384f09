/*
 * Wallet-creation result typed on String. It is built from a raw string kept locally, or from a
 * failure or Retrofit String response given to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class CreateWalletResponse extends ApiResponse<String> {

    private String response;

    public CreateWalletResponse( String response ){
        this.response = response;
    }

    public CreateWalletResponse( Throwable throwable ){
        super( throwable);
    }

    public CreateWalletResponse( Response<String> response){
        super( response );
    }
}
