package club.garvanix.service.sms;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * This shares its simple name with club.garvanix.service.ip_sms.SmsService. Check imports when
 * using it.
 */
public interface SmsService {

    @GET
    Call<String> sendSms(@Url String url);
}
