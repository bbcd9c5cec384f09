/*
 * Result of creating a log entry, typed on itself. Both constructors just hand their argument to
 * ApiResponse.
 */
package club.garvanix.service.log;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class CreateLogResponse extends ApiResponse<CreateLogResponse> {

    public CreateLogResponse( Throwable throwable ){
        super( throwable);
    }

    public CreateLogResponse( Response<CreateLogResponse> response){
        super( response );
    }
}
