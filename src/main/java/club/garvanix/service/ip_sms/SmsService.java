package club.garvanix.service.ip_sms;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * This interface shares its simple name with club.garvanix.service.sms.SmsService, so imports must
 * pick the right package. Each call takes a full URL.
 */
public interface SmsService {

    @GET
    Call<FetchCountryResponse> fetchCountry(
            @Url String url
    );

    @GET
    Call<FetchContactCountResponse> fetchContactCount(
            @Url String url
    );

    @GET
    Call<FetchContactsResponse> fetchContacts(
            @Url String url
    );

    /**
     * The payload objects are serialized by the converter, and their field names become the JSON
     * keys.
     */
    @POST
    Call<CreateContactResponse> createContact(
            @Url String url,
            @Body CreateContactPayload payload
    );

    @POST
    Call<SendBulkSmsResponse> sendBulkSms(
            @Url String url,
            @Body SendBulkSmsPayload payload
    );

    @POST
    Call<DeleteContactResponse> deleteContact(
            @Url String url,
            @Body DeleteContactPayload payload
    );
}
