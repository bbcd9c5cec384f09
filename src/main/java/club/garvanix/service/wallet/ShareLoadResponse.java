/*
 * Load-sharing result typed on String. A raw string is kept for getResponse, while a failure or
 * Retrofit String response goes to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class ShareLoadResponse extends ApiResponse<String> {

    private String response;

    public ShareLoadResponse( String response ){
        this.response = response;
    }

    public ShareLoadResponse( Throwable throwable ){
        super( throwable);
    }

    public ShareLoadResponse( Response<String> response){
        super( response );
    }

    /**
     * Null unless built through the String constructor.
     */
    public String getResponse() {
        return response;
    }
}
