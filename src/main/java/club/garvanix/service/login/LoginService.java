/*
 * Two GET logins, loginGw and login, each sent to a full URL and parsed as LoginResponse.
 */
package club.garvanix.service.login;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface LoginService {

    @GET
    Call<LoginResponse> loginGw( @Url String url );

    @GET
    Call<LoginResponse> login(@Url String url);
}
