/*
 * GETs a full URL and parses the body as a ValidateTicketResponse.
 */
package club.garvanix.service.validate;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ValidateService {

    @GET
    Call<ValidateTicketResponse> validateTicket(@Url String url );

}
