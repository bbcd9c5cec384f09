/*
 * Login result that adds a ticket string and a dt string to the ApiResponse wrapper. Both getters
 * return the fields exactly as stored.
 */
package club.garvanix.service.login;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class LoginResponse extends ApiResponse<LoginResponse> {

    private String ticket;
    private String dt;

    public LoginResponse( Throwable throwable ){
        super( throwable);
    }

    public LoginResponse( Response<LoginResponse> response){
        super( response );
    }

    public String getTicket() {
        return ticket;
    }

    public String getDt() {
        return dt;
    }
}
