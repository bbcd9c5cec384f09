/*
 * Sends a command to a URL the caller gives and publishes each plain-text reply, wrapped in
 * CommandResponse, to one LiveData. Each callback hands its result to the main thread through a
 * fresh Handler on the main Looper and sets it there. Observers therefore see every reply of a
 * series one at a time, in the order the posts run.
 */
package club.garvanix.repository;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.command.CommandResponse;
import club.garvanix.service.command.CommandService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CommandRepository {
    private static final String TAG = "CommandRepository";

    private CommandService commandService;

    /**
     * Read through getCommandResponse; LiveData keeps the last value, so an observer that attaches
     * late first receives the most recent reply.
     */
    private MutableLiveData<CommandResponse> commandResponse;
    public CommandRepository(Application application){
        commandResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        commandService = retrofit.create(CommandService.class);
    }



    /**
     * Returns immediately; the reply or failure is set on commandResponse later, on the main
     * thread.
     */
    public void sendCommand(String url) {
        commandService.sendCommand(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Each reply is set on the main thread by itself: postValue would keep only the
                // last of a batch's replies that arrive before the main thread runs.
                if(response.isSuccessful()){
                    // Pairing the body with its request URL lets an observer match replies to
                    // commands when several are in flight.
                    new Handler(Looper.getMainLooper()).post(() -> commandResponse.setValue(new CommandResponse(response.body(), response.raw().request().url())));
                }else{
                    // A non-2xx reply is handed whole to CommandResponse rather than read here.
                    new Handler(Looper.getMainLooper()).post(() -> commandResponse.setValue(new CommandResponse(response)));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                new Handler(Looper.getMainLooper()).post(() -> commandResponse.setValue(new CommandResponse(t)));
            }
        });
    }


    public MutableLiveData<CommandResponse> getCommandResponse() {
        return commandResponse;
    }
}
