/*
 * Sends a GET to a caller-built full URL and returns the body as a String.
 */
package club.garvanix.service.command;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CommandService {

    @GET
    Call<String> sendCommand(@Url String url );
}
