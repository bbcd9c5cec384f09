/*
 * Fetches an account balance over HTTP and publishes each outcome to one LiveData that observers
 * read through the getter. The constructor builds the Retrofit service once. Each fetchBalance
 * call then enqueues an asynchronous request, and its callback posts a FetchBalanceResponse built
 * from the parsed body, from a non-2xx reply or from a transport failure.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.balance.BalanceService;
import club.garvanix.service.balance.FetchBalanceResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BalanceRepository {
    private static final String TAG = "BalanceRepository";

    private BalanceService balanceService;

    /**
     * Holds only the latest outcome; if two fetches overlap, whichever callback posts last is what
     * observers end up seeing.
     */
    private MutableLiveData<FetchBalanceResponse> fetchBalanceResponse;
    public BalanceRepository(Application application){
        fetchBalanceResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        // Gson is the only converter, so the reply body must be JSON that maps onto
        // FetchBalanceResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        balanceService = retrofit.create(BalanceService.class);
    }



    /**
     * Returns at once; the result arrives later through getFetchBalanceResponse.
     */
    public void fetchBalance(String token) {
        balanceService.fetchBalance(token).enqueue(new Callback<FetchBalanceResponse>() {
            @Override
            public void onResponse(Call<FetchBalanceResponse> call, Response<FetchBalanceResponse> response) {
                if(response.isSuccessful()){
                    // A 2xx reply with no body gives a null body here, so observers can receive
                    // null.
                    fetchBalanceResponse.postValue(response.body());
                }else{
                    fetchBalanceResponse.postValue(new FetchBalanceResponse(response));
                }
            }

            @Override
            public void onFailure(Call<FetchBalanceResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                fetchBalanceResponse.postValue(new FetchBalanceResponse(t));
            }
        });
    }


    public MutableLiveData<FetchBalanceResponse> getFetchBalanceResponse() {
        return fetchBalanceResponse;
    }
}
