/*
 * Checks tickets against a Retrofit ValidateService whose Gson converter parses the body into a
 * ValidateTicketResponse. Each call ends in exactly one posted ValidateTicketResponse. It is the
 * parsed body on success, or an object wrapping the Response on an error status or the Throwable
 * on failure. Callers read results only through the getters' LiveData.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.validate.ValidateService;
import club.garvanix.service.validate.ValidateTicketResponse;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Both checks call the same endpoint, but post to separate LiveData: only a valid user ticket
 * may open the main screen, while a rejected gateway ticket makes the login screen fetch the
 * config again.
 */
public class ValidateRepository {
    private static final String TAG = "ValidateRepository";

    private ValidateService validateService;

    /**
     * Receives results of validateTicket only.
     */
    private MutableLiveData<ValidateTicketResponse> validateTicketResponse;
    /**
     * Receives results of validateGwTicket only.
     */
    private MutableLiveData<ValidateTicketResponse> validateGwTicketResponse;
    public ValidateRepository(Application application){
        validateTicketResponse = new MutableLiveData<>();
        validateGwTicketResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        validateService = retrofit.create(ValidateService.class);
    }



    public void validateTicket(String url) {
        // Enqueued asynchronously. A malformed JSON body goes to onFailure, because Gson
        // conversion happens before onResponse would run.
        validateService.validateTicket(url).enqueue(new Callback<ValidateTicketResponse>() {
            @Override
            public void onResponse(Call<ValidateTicketResponse> call, Response<ValidateTicketResponse> response) {
                if(response.isSuccessful()){
                    // May post null when a success carries no body, such as 204.
                    validateTicketResponse.postValue(response.body());
                }else{
                    validateTicketResponse.postValue(new ValidateTicketResponse(response));
                }
            }

            @Override
            public void onFailure(Call<ValidateTicketResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                validateTicketResponse.postValue(new ValidateTicketResponse(t));
            }
        });
    }


    public void validateGwTicket(String url) {
        // Runs independently of validateTicket; both may be in flight at once, and each result
        // reaches only its own LiveData.
        validateService.validateTicket(url).enqueue(new Callback<ValidateTicketResponse>() {
            @Override
            public void onResponse(Call<ValidateTicketResponse> call, Response<ValidateTicketResponse> response) {
                if(response.isSuccessful()){
                    validateGwTicketResponse.postValue(response.body());
                }else{
                    validateGwTicketResponse.postValue(new ValidateTicketResponse(response));
                }
            }

            @Override
            public void onFailure(Call<ValidateTicketResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                validateGwTicketResponse.postValue(new ValidateTicketResponse(t));
            }
        });
    }


    /**
     * Returns the field itself, so observers registered on it see every later post from
     * validateTicket.
     */
    public MutableLiveData<ValidateTicketResponse> getValidateTicketResponse() {
        return validateTicketResponse;
    }

    public MutableLiveData<ValidateTicketResponse> getValidateGwTicketResponse() {
        return validateGwTicketResponse;
    }
}
