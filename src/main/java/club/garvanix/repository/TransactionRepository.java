/*
 * Calls the service's transact endpoint through a Retrofit TransactionService built with the
 * scalars converter, and publishes the outcome on transactResponse. Each call posts exactly one
 * TransactResponse. It is built from the String body on success, from the Response on a non-2xx
 * status, or from the Throwable when no response was obtained.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.transaction.TransactResponse;
import club.garvanix.service.transaction.TransactionService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TransactionRepository {
    private static final String TAG = "TransactionRepository";

    private TransactionService transactionService;

    private MutableLiveData<TransactResponse> transactResponse;
    public TransactionRepository(Application application){
        transactResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        transactionService = retrofit.create(TransactionService.class);
    }



    public void transact(String url) {
        // Returns immediately; observers of getTransactResponse see the outcome once Retrofit
        // delivers the callback.
        transactionService.transact(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    transactResponse.postValue(new TransactResponse(response.body()));
                }else{
                    // An error status is not treated as a failure. onResponse handles it and wraps
                    // the Response, leaving onFailure for calls that never produced a usable
                    // response.
                    transactResponse.postValue(new TransactResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                transactResponse.postValue(new TransactResponse(t));
            }
        });
    }


    public MutableLiveData<TransactResponse> getTransactResponse() {
        return transactResponse;
    }
}
