/*
 * Sends a GET to a caller-built full URL and returns the body as a String.
 */
package club.garvanix.service.transaction;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface TransactionService {

    @GET
    Call<String> transact(@Url String url);
}
