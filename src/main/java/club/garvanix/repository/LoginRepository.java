/*
 * Sends login requests and publishes each outcome on LiveData instead of returning it. The
 * constructor builds one Retrofit LoginService with a Gson converter. loginGw and login each
 * enqueue an asynchronous call for the given url and post exactly one LoginResponse to their own
 * LiveData. That value comes from the body on success, from the Response on an HTTP error status,
 * or from the Throwable when the call fails.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.login.LoginResponse;
import club.garvanix.service.login.LoginService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The gateway ticket and the user ticket come back on separate LiveData, because the login
 * screen stores each under its own key and only the user ticket is validated afterwards.
 */
public class LoginRepository {
    private static final String TAG = "LoginRepository";

    private LoginService loginService;

    private MutableLiveData<LoginResponse> loginGwResponse;
    private MutableLiveData<LoginResponse> loginResponse;
    public LoginRepository(Application application){
        loginGwResponse = new MutableLiveData<>();
        loginResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        // Gson turns each body into a LoginResponse before the callbacks run. A body that cannot
        // be parsed ends up in onFailure rather than onResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        loginService = retrofit.create(LoginService.class);
    }



    public void loginGw(String url) {
        // Returns at once, and the result arrives later through loginGwResponse. Overlapping calls
        // post in completion order, and postValue keeps only the newest value if several arrive
        // before the main thread handles them.
        loginService.loginGw(url).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if(response.isSuccessful()){
                    // body() can be null on a success with no content, such as 204, so observers
                    // may receive null here.
                    loginGwResponse.postValue(response.body());
                }else{
                    // Non-2xx statuses still reach onResponse. They are wrapped so that observers
                    // get a LoginResponse instead of null.
                    loginGwResponse.postValue(new LoginResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                loginGwResponse.postValue(new LoginResponse(t));
            }
        });
    }


    public void login(String url) {
        // Works like loginGw but posts only to loginResponse, so the two calls can be in flight
        // together without mixing results.
        loginService.login(url).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if(response.isSuccessful()){
                    loginResponse.postValue(response.body());
                }else{
                    loginResponse.postValue(new LoginResponse(response));
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                loginResponse.postValue(new LoginResponse(t));
            }
        });
    }


    public MutableLiveData<LoginResponse> getLoginGwResponse() {
        return loginGwResponse;
    }

    public MutableLiveData<LoginResponse> getLoginResponse() {
        return loginResponse;
    }
}
