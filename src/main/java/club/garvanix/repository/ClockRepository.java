/*
 * Sends a clock request to a URL the caller gives and publishes each text reply, wrapped in
 * ClockResponse, to one LiveData. Every outcome is delivered with setValue inside a main-thread
 * Handler post, so each reply in a burst of calls reaches observers in turn.
 */
package club.garvanix.repository;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.clock.ClockResponse;
import club.garvanix.service.clock.ClockService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ClockRepository {
    private static final String TAG = "ClockRepository";

    private ClockService clockService;

    private MutableLiveData<ClockResponse> clockResponse;
    public ClockRepository(Application application){
        clockResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        // Only the scalars converter is added, so replies are read as raw strings with no JSON
        // parsing.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        clockService = retrofit.create(ClockService.class);
    }



    /**
     * Can be called many times in a row; each call's outcome becomes its own value on
     * clockResponse.
     */
    public void clock(String url) {
        clockService.clock(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Each reply is set on the main thread by itself: postValue would keep only the
                // last of a batch's replies that arrive before the main thread runs.
                if(response.isSuccessful()){
                    // The URL of the request that got this reply goes in with the body, so an
                    // observer can tell which call of a batch this reply answers.
                    new Handler(Looper.getMainLooper()).post(() -> clockResponse.setValue(new ClockResponse(response.body(), response.raw().request().url())));
                }else{
                    new Handler(Looper.getMainLooper()).post(() -> clockResponse.setValue(new ClockResponse(response)));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                // A failure carries only the Throwable, so this value gives no URL to match it to
                // its call.
                new Handler(Looper.getMainLooper()).post(() -> clockResponse.setValue(new ClockResponse(t)));
            }
        });
    }


    public MutableLiveData<ClockResponse> getClockResponse() {
        return clockResponse;
    }
}
