/*
 * Sends a POST with no request body to a full URL and returns the response body as a String.
 */
package club.garvanix.service.online_payment;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OnlinePaymentService {

    @POST
    Call<String> createSource(@Url String url);
}
