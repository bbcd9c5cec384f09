/*
 * Calls the service's createSource endpoint and reports the result through createSourceResponse.
 * The Retrofit service uses the scalars converter, so a successful body arrives as a raw String
 * and is wrapped in a CreateSourceResponse. HTTP errors and transport failures are wrapped from
 * the Response or the Throwable instead, so each call posts exactly one value.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.online_payment.CreateSourceResponse;
import club.garvanix.service.online_payment.OnlinePaymentService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class OnlinePaymentRepository {
    private static final String TAG = "OnlinePaymentRepository";

    private OnlinePaymentService onlinePaymentService;

    private MutableLiveData<CreateSourceResponse> createSourceResponse;
    public OnlinePaymentRepository(Application application){
        createSourceResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        onlinePaymentService = retrofit.create(OnlinePaymentService.class);
    }



    public void createSource(String url) {
        // Asynchronous: the method returns before the request completes. postValue hands the
        // result to observers on the main thread, keeping only the newest value if several are
        // posted before they run.
        onlinePaymentService.createSource(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // The String body may be null on a successful response with no content; it is
                    // passed to the constructor as is.
                    createSourceResponse.postValue(new CreateSourceResponse(response.body()));
                }else{
                    createSourceResponse.postValue(new CreateSourceResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                createSourceResponse.postValue(new CreateSourceResponse(t));
            }
        });
    }


    public MutableLiveData<CreateSourceResponse> getCreateSourceResponse() {
        return createSourceResponse;
    }
}
