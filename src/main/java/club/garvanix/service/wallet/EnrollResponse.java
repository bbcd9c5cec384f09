/*
 * Enrolment result typed on String. A raw-string constructor keeps the text for getResponse, while
 * the failure and Retrofit-response constructors go to ApiResponse.
 */
package club.garvanix.service.wallet;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class EnrollResponse extends ApiResponse<String> {

    private String response;

    public EnrollResponse( String response ){
        this.response = response;
    }

    public EnrollResponse( Throwable throwable ){
        super( throwable);
    }

    public EnrollResponse( Response<String> response){
        super( response );
    }

    /**
     * Set only by the String constructor; the other two leave it null.
     */
    public String getResponse() {
        return response;
    }
}
