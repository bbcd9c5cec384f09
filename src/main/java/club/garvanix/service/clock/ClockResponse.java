/*
 * Holds a clock call's outcome. On success it carries the raw body string and the request URL;
 * otherwise the parent holds a throwable or an error response. The success constructor leaves both
 * parent fields null, so isSuccessful reports true.
 */
package club.garvanix.service.clock;

import club.garvanix.service.ApiResponse;

import okhttp3.HttpUrl;

import retrofit2.Response;

public class ClockResponse extends ApiResponse<String> {

    private String response;
    private HttpUrl url;

    public ClockResponse( String response, HttpUrl url ){
        this.response = response;
        this.url = url;
    }

    public ClockResponse( Throwable throwable ){
        super( throwable);
    }

    public ClockResponse( Response<String> response){
        super( response );
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public HttpUrl getUrl() {
        return url;
    }

    public void setUrl(HttpUrl url) {
        this.url = url;
    }
}
