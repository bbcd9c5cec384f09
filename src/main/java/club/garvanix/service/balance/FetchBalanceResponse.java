/*
 * Result type for a balance fetch that adds nothing of its own: both constructors pass their
 * argument straight to ApiResponse.
 */
package club.garvanix.service.balance;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class FetchBalanceResponse extends ApiResponse<FetchBalanceResponse> {

    public FetchBalanceResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchBalanceResponse( Response<FetchBalanceResponse> response){
        super( response );
    }
}
