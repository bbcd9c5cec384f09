/*
 * Result of a general log fetch. It is built from a failure or a Retrofit response through
 * ApiResponse and exposes a list of AppLog.
 */
package club.garvanix.service.log;

import club.garvanix.data.model.AppLog;
import club.garvanix.service.ApiResponse;

import java.util.List;

import retrofit2.Response;

public class FetchLogsResponse extends ApiResponse<FetchLogsResponse> {

    private List<AppLog> logs;

    public FetchLogsResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchLogsResponse( Response<FetchLogsResponse> response){
        super( response );
    }

    /**
     * Returns the list field as stored; this class never assigns it.
     */
    public List<AppLog> getLogs() {
        return logs;
    }
}
