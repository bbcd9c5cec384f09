/*
 * Parsed result of fetchContactCount, or a failure recorded as a throwable or error response by
 * the two constructors. contact_count is a primitive int, so it reads 0 rather than null when it
 * was never set.
 */
package club.garvanix.service.ip_sms;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class FetchContactCountResponse extends ApiResponse<FetchContactCountResponse> {

    private int contact_count;

    public FetchContactCountResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchContactCountResponse( Response<FetchContactCountResponse> response){
        super( response );
    }

    public int getContact_count() {
        return contact_count;
    }

    public void setContact_count(int contact_count) {
        this.contact_count = contact_count;
    }
}
