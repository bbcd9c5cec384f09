/*
 * POSTs a ClaimCreditPayload from the wallet package to a full URL and returns the raw body.
 * WalletService declares the same call.
 */
package club.garvanix.service.online_payment;

import club.garvanix.service.wallet.ClaimCreditPayload;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ClaimCreditService {

    @POST
    Call<String> claimCredit(
            @Url String url,
            @Body ClaimCreditPayload claimCreditPayload
    );
}
