/*
 * Three calls against caller-built full URLs. createLog POSTs a CreateLogPayload as the body,
 * while fetchLogs and fetchLoadLogs are GETs parsed into their own response types.
 */
package club.garvanix.service.log;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LogService {

    @POST
    Call<CreateLogResponse> createLog(
            @Url String url,
            @Body CreateLogPayload createLogPayload
    );

    @GET
    Call<FetchLogsResponse> fetchLogs(
            @Url String url
    );

    @GET
    Call<FetchLoadLogsResponse> fetchLoadLogs(
            @Url String url
    );
}
