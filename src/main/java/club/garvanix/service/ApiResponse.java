/*
 * Wraps the outcome of a Retrofit call in one of three states: success, when neither field is set;
 * an error Response; or a Throwable. The listener setters store nothing. Each one checks the
 * current state at once, calls its listener if the case matches, and otherwise returns quietly.
 * The state must therefore be filled in by a constructor or setter before any listener is set. One
 * instance can fire several listeners; for example, a ConnectException fires both the no-internet
 * and the connection-error listeners.
 */
package club.garvanix.service;

import com.google.gson.annotations.Expose;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

public class ApiResponse<T> {

    /**
     * Both fields are transient, so Gson skips them when subclasses are read from or written to
     * JSON bodies.
     */
    @Expose(serialize = false, deserialize = false) private transient Throwable throwable;
    @Expose(serialize = false, deserialize = false) private transient Response<T> errorResponse;

    /**
     * With both fields left null, an instance built this way reports isSuccessful as true.
     */
    public ApiResponse(){}

    public ApiResponse(Throwable throwable){
        this.setThrowable( throwable );
    }

    public ApiResponse(Response<T> errorResponse){
        this.setErrorResponse( errorResponse );
    }

    /**
     * Fires only when no throwable and no error response are set. A listener passed before the
     * state is filled in never runs later.
     */
    public void setOnSuccessListener( OnSuccessListener onSuccessListener ){

        if( onSuccessListener == null ){
            return;
        }

        if( !this.isSuccessful() ){
            return;
        }

        onSuccessListener.onSuccess();
    }

    public void setOnErrorResponseListener( OnErrorResponseListener errorResponseListener ){

        if( errorResponseListener == null ){
            return;
        }

        if( !isErrorResponse() ){
            return;
        }

        errorResponseListener.onError();
    }

    /**
     * Fires only for an error response with HTTP status 401; a throwable never triggers it.
     */
    public void setUnauthenticatedErrorListener( UnauthenticatedListener unauthenticatedListener){

        if( unauthenticatedListener == null ){
            return;
        }

        if( this.errorResponse == null){
            return;
        }

        if( this.errorResponse.code() != 401 ){
            return;
        }

        unauthenticatedListener.onError();
    }

    public void setNoInternetConnectionListener( NoInternetConnectionListener noInternetConnectionListener ){

        if( noInternetConnectionListener == null ){
            return;
        }

        if( this.throwable == null ){
            return;
        }

        // instanceof also matches subclasses of ConnectException.
        if( !(this.throwable instanceof ConnectException) ){
            return;
        }

        noInternetConnectionListener.onError();
    }

    public void setConnectionTimeoutListener( ConnectionTimeoutListener connectionTimeoutListener ){

        if( connectionTimeoutListener == null ){
            return;
        }

        if( this.throwable == null ){
            return;
        }

        if( !(this.throwable instanceof SocketTimeoutException) ){
            return;
        }

        connectionTimeoutListener.onError();
    }

    /**
     * Fires for any throwable, including ConnectException and SocketTimeoutException, so it
     * overlaps the two more specific listeners.
     */
    public void setConnectionErrorListener( ConnectionErrorListener connectionErrorListener ){

        if( connectionErrorListener == null ){
            return;
        }

        if( this.throwable == null ){
            return;
        }

        connectionErrorListener.onError();
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public Response<T> getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(Response<T> errorResponse) {
        this.errorResponse = errorResponse;
    }

    public boolean isSuccessful(){
        return ( this.errorResponse == null && this.throwable == null );
    }

    public boolean isErrorResponse(){
        return ( this.errorResponse != null );
    }

    public boolean exceptionOccurred(){
        return ( this.throwable != null );
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    public interface OnErrorResponseListener {
        void onError();
    }

    public interface UnauthenticatedListener {
        void onError();
    }

    public interface NoInternetConnectionListener {
        void onError();
    }

    public interface ConnectionTimeoutListener {
        void onError();
    }

    public interface ConnectionErrorListener {
        void onError();
    }

}
