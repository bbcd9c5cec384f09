/*
 * Calls the SMS service's sendSms endpoint through a Retrofit SmsService built with the scalars
 * converter, and publishes the outcome on sendSmsResponse. Each request posts one SendSmsResponse.
 * It is built from the String body on success, from the Response on a non-2xx status, or from the
 * Throwable on a network or conversion failure.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.sms.SendSmsResponse;
import club.garvanix.service.sms.SmsService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SmsRepository {
    private static final String TAG = "SmsRepository";

    private SmsService smsService;

    private MutableLiveData<SendSmsResponse> sendSmsResponse;
    public SmsRepository(Application application){
        sendSmsResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        smsService = retrofit.create(SmsService.class);
    }



    public void sendSms(String url) {
        // Returns before the request finishes. Results from overlapping calls land on the same
        // LiveData in completion order, not call order.
        smsService.sendSms(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    sendSmsResponse.postValue(new SendSmsResponse(response.body()));
                }else{
                    sendSmsResponse.postValue(new SendSmsResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only the message is logged; the full Throwable reaches observers through the
                // response object.
                Log.d(TAG, "onFailure: " + t.getMessage());
                sendSmsResponse.postValue(new SendSmsResponse(t));
            }
        });
    }


    public MutableLiveData<SendSmsResponse> getSendSmsResponse() {
        return sendSmsResponse;
    }
}
