/*
 * Result of linking a mobile number, typed on String. The raw-string constructor keeps text for
 * getResponse; the failure and Retrofit-response constructors delegate to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class LinkMobileNumberResponse extends ApiResponse<String> {

    private String response;

    public LinkMobileNumberResponse( String response ){
        this.response = response;
    }

    public LinkMobileNumberResponse( Throwable throwable ){
        super( throwable);
    }

    public LinkMobileNumberResponse( Response<String> response){
        super( response );
    }

    /**
     * Only the String constructor sets this, so it is null otherwise.
     */
    public String getResponse() {
        return response;
    }
}
