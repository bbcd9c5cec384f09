/*
 * Sends a credit claim with a payload object and publishes the text reply, wrapped in
 * ClaimCreditResponse, to one LiveData. Success, HTTP error and transport failure all reach
 * observers as that same type, built from the body string, the Response or the Throwable.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.online_payment.ClaimCreditService;
import club.garvanix.service.wallet.ClaimCreditPayload;
import club.garvanix.service.wallet.ClaimCreditResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ClaimCreditRepository {
    private static final String TAG = "ClaimCreditRepository";

    private ClaimCreditService claimCreditService;

    private MutableLiveData<ClaimCreditResponse> claimCreditResponse;
    public ClaimCreditRepository(Application application){
        claimCreditResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        // Retrofit tries converters in the order they were added. The scalars converter takes the
        // String reply as raw text, while the ClaimCreditPayload object, which it cannot handle,
        // falls through to Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        claimCreditService = retrofit.create(ClaimCreditService.class);
    }



    /**
     * The url argument goes straight to the service method along with the payload; nothing here
     * checks or changes it.
     */
    public void claimCredit(String url, ClaimCreditPayload claimCreditPayload) {
        claimCreditService.claimCredit(url, claimCreditPayload).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // The body is a plain String rather than a parsed object, so it is wrapped
                    // before posting instead of posted as is; it can be null on an empty 2xx
                    // reply.
                    claimCreditResponse.postValue(new ClaimCreditResponse(response.body()));
                }else{
                    claimCreditResponse.postValue(new ClaimCreditResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                claimCreditResponse.postValue(new ClaimCreditResponse(t));
            }
        });
    }


    public MutableLiveData<ClaimCreditResponse> getClaimCreditResponse() {
        return claimCreditResponse;
    }
}
