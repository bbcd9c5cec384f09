/*
 * Keeps clock logs in two places: a local table reached through LogDao and a remote log service
 * reached over HTTP. Local writes run on a new thread per insert, and local reads come back as
 * LiveData from the DAO. The three remote calls each enqueue a request and post either the parsed
 * body or a wrapper around the error Response or Throwable to their own LiveData. The two paths
 * share no state, so storing a log locally sends nothing.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import club.garvanix.data.dao.LogDao;
import club.garvanix.data.model.ClockLog;
import club.garvanix.database.AppDatabase;
import club.garvanix.service.log.CreateLogPayload;
import club.garvanix.service.log.CreateLogResponse;
import club.garvanix.service.log.FetchLoadLogsResponse;
import club.garvanix.service.log.FetchLogsResponse;
import club.garvanix.service.log.LogService;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LogRepository {
    private static final String TAG = "LogRepository";

    private LogService logService;

    private LogDao logDao;

    private MutableLiveData<CreateLogResponse> createLogResponse;
    private MutableLiveData<FetchLoadLogsResponse> fetchLoadLogsResponse;
    private MutableLiveData<FetchLogsResponse> fetchLogsResponse;

    public LogRepository(Application application){
        createLogResponse = new MutableLiveData<>();
        fetchLoadLogsResponse = new MutableLiveData<>();
        fetchLogsResponse = new MutableLiveData<>();


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        logService = retrofit.create(LogService.class);
        // The application is used only here, to reach the database through
        // AppDatabase.getInstance.
        logDao = AppDatabase.getInstance(application).logDao();
    }


    /**
     * The write runs on its own new thread, so the caller is not blocked. Each call starts a
     * separate thread, so two quick inserts have no set order, and the method returns before the
     * row is written.
     */
    public void insert(ClockLog clockLog) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                logDao.insert(clockLog);
            }
        }).start();
    }

    /**
     * Returns the DAO's LiveData as is; unlike insert, this starts no thread itself.
     */
    public LiveData<List<ClockLog>> findAll() {
        return logDao.findAll();
    }

    /**
     * Sends the payload to the remote log service only; nothing is written to the local table, and
     * the outcome goes to createLogResponse.
     */
    public void createLog(String url, CreateLogPayload payload) {
        logService.createLog(url, payload).enqueue(new Callback<CreateLogResponse>() {
            @Override
            public void onResponse(Call<CreateLogResponse> call, Response<CreateLogResponse> response) {
                if(response.isSuccessful()){
                    // A 2xx reply with an empty body posts null, which observers of
                    // createLogResponse must allow for.
                    createLogResponse.postValue(response.body());
                }else{
                    createLogResponse.postValue(new CreateLogResponse(response));
                }
            }

            @Override
            public void onFailure(Call<CreateLogResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                createLogResponse.postValue(new CreateLogResponse(t));
            }
        });
    }


    /**
     * fetchLoadLogs and fetchLogs take their own url and report through separate holders, so
     * running both at once keeps their results apart.
     */
    public void fetchLoadLogs(String url) {
        logService.fetchLoadLogs(url).enqueue(new Callback<FetchLoadLogsResponse>() {
            @Override
            public void onResponse(Call<FetchLoadLogsResponse> call, Response<FetchLoadLogsResponse> response) {
                if(response.isSuccessful()){
                    fetchLoadLogsResponse.postValue(response.body());
                }else{
                    fetchLoadLogsResponse.postValue(new FetchLoadLogsResponse(response));
                }
            }

            @Override
            public void onFailure(Call<FetchLoadLogsResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                fetchLoadLogsResponse.postValue(new FetchLoadLogsResponse(t));
            }
        });
    }


    public void fetchLogs(String url) {
        logService.fetchLogs(url).enqueue(new Callback<FetchLogsResponse>() {
            @Override
            public void onResponse(Call<FetchLogsResponse> call, Response<FetchLogsResponse> response) {
                if(response.isSuccessful()){
                    fetchLogsResponse.postValue(response.body());
                }else{
                    fetchLogsResponse.postValue(new FetchLogsResponse(response));
                }
            }

            @Override
            public void onFailure(Call<FetchLogsResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                // Failures are posted like successes, so an observer gets a value either way and
                // must check the wrapper.
                fetchLogsResponse.postValue(new FetchLogsResponse(t));
            }
        });
    }


    /**
     * The getters expose the same holders the callbacks post to; since LiveData keeps the last
     * value, observing before or after starting a call both work.
     */
    public MutableLiveData<CreateLogResponse> getCreateLogResponse() {
        return createLogResponse;
    }

    public MutableLiveData<FetchLoadLogsResponse> getFetchLoadLogsResponse() {
        return fetchLoadLogsResponse;
    }

    public MutableLiveData<FetchLogsResponse> getFetchLogsResponse() {
        return fetchLogsResponse;
    }
}
