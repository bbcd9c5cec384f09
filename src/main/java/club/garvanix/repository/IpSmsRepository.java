/*
 * Wraps the SMS contact and messaging calls: creating, listing, counting and deleting contacts,
 * sending bulk messages and fetching countries. Each of the six calls has its own LiveData, so a
 * contact list and a send result never overwrite each other, though two calls of the same kind do.
 * Every call enqueues an asynchronous request on the one Retrofit service and posts what comes
 * back. On a 2xx reply that is the parsed body; otherwise it is an object of the same type built
 * from the error Response or the Throwable. Callers start a call, then read its outcome through
 * the matching getter.
 */
package club.garvanix.repository;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import club.garvanix.service.ip_sms.CreateContactPayload;
import club.garvanix.service.ip_sms.CreateContactResponse;
import club.garvanix.service.ip_sms.DeleteContactPayload;
import club.garvanix.service.ip_sms.DeleteContactResponse;
import club.garvanix.service.ip_sms.FetchContactCountResponse;
import club.garvanix.service.ip_sms.FetchContactsResponse;
import club.garvanix.service.ip_sms.FetchCountryResponse;
import club.garvanix.service.ip_sms.SendBulkSmsPayload;
import club.garvanix.service.ip_sms.SendBulkSmsResponse;
import club.garvanix.service.ip_sms.SmsService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IpSmsRepository {
    private static final String TAG = "IpSmsRepository";

    private SmsService smsService;

    /**
     * Each holder starts with no value, so its observers are not called until the first call of
     * that kind completes.
     */
    private MutableLiveData<CreateContactResponse> createContactResponse;
    private MutableLiveData<FetchContactsResponse> fetchContactsResponse;
    private MutableLiveData<FetchContactCountResponse> fetchContactCountResponse;
    private MutableLiveData<DeleteContactResponse> deleteContactResponse;
    private MutableLiveData<SendBulkSmsResponse> sendBulkSmsResponse;
    private MutableLiveData<FetchCountryResponse> fetchCountryResponse;
    public IpSmsRepository(Application application){
        createContactResponse = new MutableLiveData<>();
        fetchContactsResponse = new MutableLiveData<>();
        fetchContactCountResponse = new MutableLiveData<>();
        deleteContactResponse = new MutableLiveData<>();
        sendBulkSmsResponse = new MutableLiveData<>();
        fetchCountryResponse = new MutableLiveData<>();


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.level(HttpLoggingInterceptor.Level.BODY);
        new OkHttpClient.Builder().addInterceptor(logging).build();

        // With Gson as the only converter, payloads and replies are JSON. A reply that does not
        // fit its response class ends in onFailure rather than onResponse.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example:27/")
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        smsService = retrofit.create(SmsService.class);
    }



    /**
     * The url and payload go unchanged to the service; the outcome lands on createContactResponse.
     */
    public void createContact(String url, CreateContactPayload payload) {
        smsService.createContact(url, payload).enqueue(new Callback<CreateContactResponse>() {
            @Override
            public void onResponse(Call<CreateContactResponse> call, Response<CreateContactResponse> response) {
                if(response.isSuccessful()){
                    // postValue hands the value to the main thread; if several results of this
                    // kind arrive before it runs, observers get only the last one.
                    createContactResponse.postValue(response.body());
                }else{
                    createContactResponse.postValue(new CreateContactResponse(response));
                }
            }

            @Override
            public void onFailure(Call<CreateContactResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                // The message is logged at debug level only; observers learn of the failure from
                // the wrapped Throwable.
                createContactResponse.postValue(new CreateContactResponse(t));
            }
        });
    }


    /**
     * A list fetch with no body to send; running it again replaces the previous list in
     * fetchContactsResponse once the reply arrives.
     */
    public void fetchContacts(String url) {
        smsService.fetchContacts(url).enqueue(new Callback<FetchContactsResponse>() {
            @Override
            public void onResponse(Call<FetchContactsResponse> call, Response<FetchContactsResponse> response) {
                if(response.isSuccessful()){
                    fetchContactsResponse.postValue(response.body());
                }else{
                    fetchContactsResponse.postValue(new FetchContactsResponse(response));
                }
            }

            @Override
            public void onFailure(Call<FetchContactsResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                fetchContactsResponse.postValue(new FetchContactsResponse(t));
            }
        });
    }


    /**
     * Kept apart from fetchContacts, so a count and a list requested together each reach their own
     * observers.
     */
    public void fetchContactCount(String url) {
        smsService.fetchContactCount(url).enqueue(new Callback<FetchContactCountResponse>() {
            @Override
            public void onResponse(Call<FetchContactCountResponse> call, Response<FetchContactCountResponse> response) {
                if(response.isSuccessful()){
                    fetchContactCountResponse.postValue(response.body());
                }else{
                    fetchContactCountResponse.postValue(new FetchContactCountResponse(response));
                }
            }

            @Override
            public void onFailure(Call<FetchContactCountResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                fetchContactCountResponse.postValue(new FetchContactCountResponse(t));
            }
        });
    }


    /**
     * All deletes share one holder, so deleting several contacts at once may leave observers with
     * only the final result.
     */
    public void deleteContact(String url, DeleteContactPayload payload){
        smsService.deleteContact(url, payload).enqueue(new Callback<DeleteContactResponse>() {
            @Override
            public void onResponse(Call<DeleteContactResponse> call, Response<DeleteContactResponse> response) {
                if(response.isSuccessful()){
                    deleteContactResponse.postValue(response.body());
                }else{
                    // Retrofit delivers non-2xx replies to onResponse, so this branch, not
                    // onFailure, covers server errors such as a 404 or 500.
                    deleteContactResponse.postValue(new DeleteContactResponse(response));
                }
            }

            @Override
            public void onFailure(Call<DeleteContactResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                deleteContactResponse.postValue(new DeleteContactResponse(t));
            }
        });

    }


    /**
     * Observers of sendBulkSmsResponse get one value per completed request, not one per message in
     * the payload. A failed send and an HTTP error both arrive as SendBulkSmsResponse.
     */
    public void sendBulkSms(String url, SendBulkSmsPayload payload){
        smsService.sendBulkSms(url, payload).enqueue(new Callback<SendBulkSmsResponse>() {
            @Override
            public void onResponse(Call<SendBulkSmsResponse> call, Response<SendBulkSmsResponse> response) {
                if(response.isSuccessful()){
                    sendBulkSmsResponse.postValue(response.body());
                }else{
                    sendBulkSmsResponse.postValue(new SendBulkSmsResponse(response));
                }
            }

            @Override
            public void onFailure(Call<SendBulkSmsResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                sendBulkSmsResponse.postValue(new SendBulkSmsResponse(t));
            }
        });
    }


    /**
     * Needs no payload; the reply is parsed into FetchCountryResponse like the other fetches.
     */
    public void fetchCountry(String url){
        smsService.fetchCountry(url).enqueue(new Callback<FetchCountryResponse>() {
            @Override
            public void onResponse(Call<FetchCountryResponse> call, Response<FetchCountryResponse> response) {
                if(response.isSuccessful()){
                    fetchCountryResponse.postValue(response.body());
                }else{
                    fetchCountryResponse.postValue(new FetchCountryResponse(response));
                }
            }

            @Override
            public void onFailure(Call<FetchCountryResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                fetchCountryResponse.postValue(new FetchCountryResponse(t));
            }
        });

    }





    /**
     * Each getter returns the holder itself as a MutableLiveData, so code given it can also set
     * values.
     */
    public MutableLiveData<CreateContactResponse> getCreateContactResponse() {
        return createContactResponse;
    }

    public MutableLiveData<FetchContactsResponse> getFetchContactsResponse() {
        return fetchContactsResponse;
    }

    public MutableLiveData<FetchContactCountResponse> getFetchContactCountResponse() {
        return fetchContactCountResponse;
    }

    public MutableLiveData<DeleteContactResponse> getDeleteContactResponse() {
        return deleteContactResponse;
    }

    public MutableLiveData<SendBulkSmsResponse> getSendBulkSmsResponse() {
        return sendBulkSmsResponse;
    }

    public MutableLiveData<FetchCountryResponse> getFetchCountryResponse() {
        return fetchCountryResponse;
    }
}
