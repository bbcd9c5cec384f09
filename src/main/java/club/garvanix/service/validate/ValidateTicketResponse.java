/*
 * Ticket validation result. It wraps a failure or Retrofit response through ApiResponse and
 * exposes status, username, first name, last name and email, each returned as stored.
 */
package club.garvanix.service.validate;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class ValidateTicketResponse extends ApiResponse<ValidateTicketResponse> {

    /**
     * Status is an int, so it reads 0 while unset; no meaning is given to its values here.
     */
    private int status;
    private String username;
    private String firstname;
    private String lastname;
    private String email;

    public ValidateTicketResponse( Throwable throwable ){
        super( throwable);
    }

    public ValidateTicketResponse( Response<ValidateTicketResponse> response){
        super( response );
    }

    public int getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }
}
