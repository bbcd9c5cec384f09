/*
 * Parsed result of fetchCountry, holding a country string that stays null until set. Failures come
 * in through the constructors that take a throwable or an error Response.
 */
package club.garvanix.service.ip_sms;

import club.garvanix.service.ApiResponse;

import retrofit2.Response;

public class FetchCountryResponse extends ApiResponse<FetchCountryResponse> {

    private String country;

    public FetchCountryResponse( Throwable throwable ){
        super( throwable);
    }

    public FetchCountryResponse( Response<FetchCountryResponse> response){
        super( response );
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
