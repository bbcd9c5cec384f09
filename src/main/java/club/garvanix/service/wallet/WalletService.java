/*
 * Wallet operations sent to caller-built full URLs: seven GETs whose bodies come back as raw
 * Strings, and one POST, claimCredit, that sends a ClaimCreditPayload. claimCredit matches the
 * method in ClaimCreditService, so either interface can carry that call.
 */
package club.garvanix.service.wallet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WalletService {

    @GET
    Call<String> createWallet( @Url String url);

    @GET
    Call<String> flush( @Url String url );

    @GET
    Call<String> enroll( @Url String url );

    @GET
    Call<String> shareLoad( @Url String url );

    @GET
    Call<String> transferLoad( @Url String url );

    @GET
    Call<String> linkMobileNumber( @Url String url );

    @GET
    Call<String> fetchBalance( @Url String url );

    @POST
    Call<String> claimCredit(
            @Url String url,
            @Body ClaimCreditPayload claimCreditPayload
    );

}
