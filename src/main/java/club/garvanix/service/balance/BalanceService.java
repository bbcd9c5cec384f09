/*
 * GETs "?cmd=bal" against the Retrofit base URL, with fr set to the mobile number.
 */
package club.garvanix.service.balance;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BalanceService {

    @GET("?cmd=bal")
    Call<FetchBalanceResponse> fetchBalance(@Query("fr") String mobile_number);
}
