/*
 * Wraps seven operations of a Retrofit WalletService, each paired with its own LiveData. The
 * constructor creates every LiveData and the service, which uses the scalars converter so bodies
 * arrive as Strings. Each public operation enqueues its call for the given url and posts one
 * response object built from the body, the error Response or the Throwable. Because each operation
 * has a separate LiveData, results from different operations never overwrite each other, while
 * repeated calls of one operation share its LiveData.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.wallet.CreateWalletResponse;
import club.garvanix.service.wallet.EnrollResponse;
import club.garvanix.service.wallet.FetchBalanceResponse;
import club.garvanix.service.wallet.FlushResponse;
import club.garvanix.service.wallet.LinkMobileNumberResponse;
import club.garvanix.service.wallet.ShareLoadResponse;
import club.garvanix.service.wallet.TransferLoadResponse;
import club.garvanix.service.wallet.WalletService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class WalletRepository {
    private static final String TAG = "WalletRepository";

    private WalletService walletService;

    /**
     * Each of these fields is posted by exactly one method of the matching name and exposed by the
     * matching getter.
     */
    private MutableLiveData<FetchBalanceResponse> fetchBalanceResponse;
    private MutableLiveData<CreateWalletResponse> createWalletResponse;
    private MutableLiveData<FlushResponse> flushResponse;
    private MutableLiveData<ShareLoadResponse> shareLoadResponse;
    private MutableLiveData<EnrollResponse> enrollResponse;
    private MutableLiveData<TransferLoadResponse> transferLoadResponse;
    private MutableLiveData<LinkMobileNumberResponse> linkMobileNumberResponse;
    public WalletRepository(Application application){
        // Created empty, so an observer that subscribes before the first request sees no value
        // until a post arrives.
        fetchBalanceResponse = new MutableLiveData<>();
        createWalletResponse = new MutableLiveData<>();
        flushResponse = new MutableLiveData<>();
        shareLoadResponse = new MutableLiveData<>();
        enrollResponse = new MutableLiveData<>();
        transferLoadResponse = new MutableLiveData<>();
        linkMobileNumberResponse = new MutableLiveData<>();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        // The scalars converter delivers each body as a String. No JSON parsing happens here, so a
        // malformed body still reaches onResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        walletService = retrofit.create(WalletService.class);
    }



    public void fetchBalance(String url) {
        // Asynchronous like every operation here; the result arrives through fetchBalanceResponse.
        // If two fetches overlap, observers keep the one that completes later.
        walletService.fetchBalance(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    // A successful response wraps the String body, which can be null when the
                    // server sends no content.
                    fetchBalanceResponse.postValue(new FetchBalanceResponse(response.body()));
                }else{
                    // A non-2xx status is reported through onResponse, not onFailure, and is
                    // wrapped from the Response itself.
                    fetchBalanceResponse.postValue(new FetchBalanceResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // This path covers calls that got no usable HTTP response, such as no connection
                // or a timeout. Only the message is logged.
                Log.d(TAG, "onFailure: " + t.getMessage());
                fetchBalanceResponse.postValue(new FetchBalanceResponse(t));
            }
        });
    }


    public void createWallet(String url) {
        // Same three-way handling as fetchBalance, posting to createWalletResponse.
        walletService.createWallet(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    createWalletResponse.postValue(new CreateWalletResponse(response.body()));
                }else{
                    createWalletResponse.postValue(new CreateWalletResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                createWalletResponse.postValue(new CreateWalletResponse(t));
            }
        });
    }


    public void flush(String url) {
        // Posts to flushResponse. A flush and a fetchBalance in flight together do not interfere,
        // since they use different LiveData.
        walletService.flush(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    flushResponse.postValue(new FlushResponse(response.body()));
                }else{
                    flushResponse.postValue(new FlushResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                flushResponse.postValue(new FlushResponse(t));
            }
        });
    }


    public void shareLoad(String url) {
        // The result goes to shareLoadResponse, following the same body, error-status and failure
        // branches as the other operations.
        walletService.shareLoad(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    shareLoadResponse.postValue(new ShareLoadResponse(response.body()));
                }else{
                    shareLoadResponse.postValue(new ShareLoadResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                shareLoadResponse.postValue(new ShareLoadResponse(t));
            }
        });
    }


    public void enroll(String url) {
        // Posts one EnrollResponse per call to enrollResponse.
        walletService.enroll(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    enrollResponse.postValue(new EnrollResponse(response.body()));
                }else{
                    enrollResponse.postValue(new EnrollResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                enrollResponse.postValue(new EnrollResponse(t));
            }
        });
    }


    public void transferLoad(String url) {
        // Posts to transferLoadResponse. transferLoad and shareLoad are separate service calls
        // with separate LiveData, so their results never mix.
        walletService.transferLoad(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    transferLoadResponse.postValue(new TransferLoadResponse(response.body()));
                }else{
                    transferLoadResponse.postValue(new TransferLoadResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                transferLoadResponse.postValue(new TransferLoadResponse(t));
            }
        });
    }


    public void linkMobileNumber(String url) {
        // Posts to linkMobileNumberResponse, wrapping the body, the error Response or the
        // Throwable as the other operations do.
        walletService.linkMobileNumber(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if(response.isSuccessful()){
                    linkMobileNumberResponse.postValue(new LinkMobileNumberResponse(response.body()));
                }else{
                    linkMobileNumberResponse.postValue(new LinkMobileNumberResponse(response));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                linkMobileNumberResponse.postValue(new LinkMobileNumberResponse(t));
            }
        });
    }


    /**
     * Each getter hands out the MutableLiveData instance itself, so observers attached to it see
     * every later post from its operation.
     */
    public MutableLiveData<FetchBalanceResponse> getFetchBalanceResponse() {
        return fetchBalanceResponse;
    }

    public MutableLiveData<CreateWalletResponse> getCreateWalletResponse() {
        return createWalletResponse;
    }

    public MutableLiveData<FlushResponse> getFlushResponse() {
        return flushResponse;
    }

    public MutableLiveData<ShareLoadResponse> getShareLoadResponse() {
        return shareLoadResponse;
    }

    public MutableLiveData<EnrollResponse> getEnrollResponse() {
        return enrollResponse;
    }

    public MutableLiveData<TransferLoadResponse> getTransferLoadResponse() {
        return transferLoadResponse;
    }

    public MutableLiveData<LinkMobileNumberResponse> getLinkMobileNumberResponse() {
        return linkMobileNumberResponse;
    }
}
