/*
 * Issues a GET to a caller-supplied full URL and returns the body as a String.
 */
package club.garvanix.service.clock;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ClockService {

    @GET
    Call<String> clock( @Url String url );
}
