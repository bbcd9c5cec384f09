/*
 * Result of a load-log fetch. It wraps a failure or a Retrofit response via ApiResponse and
 * exposes a list of AppLog.
 */
package club.garvanix.service.log;

import club.garvanix.data.model.AppLog;
import club.garvanix.service.ApiResponse;

import java.util.List;

import retrofit2.Response;

public class FetchLoadLogsResponse extends ApiResponse<FetchLoadLogsResponse> {

    private List<AppLog> logs;

    public FetchLoadLogsResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchLoadLogsResponse( Response<FetchLoadLogsResponse> response){
        super( response );
    }

    /**
     * Hands back the stored list reference; no code in this class assigns it.
     */
    public List<AppLog> getLogs() {
        return logs;
    }
}
