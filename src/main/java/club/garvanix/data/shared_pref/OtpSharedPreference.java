/*
 * Keeps two OTP service settings in separate key slots, prefixed "otp_1_" and "otp_2_", in the
 * file named by AppConfig.SHARED_PREF_OTP from SecureSharedPreferences. Each setter copies the
 * url, username, password and enable flag out of an OtpService into four keys and applies them
 * through one editor. Each getter builds a new OtpService from those keys.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.pojo.OtpService;
import club.garvanix.util.AppConfig;
import club.garvanix.util.SecureSharedPreferences;

public class OtpSharedPreference {
    /**
     * service must be non-null, because its getters are called before any write. The four puts go
     * through one editor and one apply(), so they are stored as one batch.
     */
    public static void setOtpService1(Context context, OtpService service) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_OTP);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("otp_1_url", service.getUrl());
        sharedPreferenceEditor.putString("otp_1_username", service.getUsername());
        sharedPreferenceEditor.putString("otp_1_password", service.getPassword());
        sharedPreferenceEditor.putBoolean("otp_1_is_enable", service.isEnable());
        sharedPreferenceEditor.apply();
    }

    public static OtpService getOtpService1(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_OTP);
        if (sharedPreferences == null) {
            return null;
        }
        // Returns a new object even when nothing was saved: url, username and password default to
        // "" and the enable flag to false, so a never-configured slot reads as disabled.
        OtpService service = new OtpService();
        service.setUrl(sharedPreferences.getString("otp_1_url", ""));
        service.setUsername(sharedPreferences.getString("otp_1_username", ""));
        service.setPassword(sharedPreferences.getString("otp_1_password", ""));
        service.setEnable(sharedPreferences.getBoolean("otp_1_is_enable", false));
        return service;
    }

    /**
     * Mirrors setOtpService1 with the "otp_2_" prefix; the two slots share no keys, so writing one
     * leaves the other intact.
     */
    public static void setOtpService2(Context context, OtpService service) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_OTP);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("otp_2_url", service.getUrl());
        sharedPreferenceEditor.putString("otp_2_username", service.getUsername());
        sharedPreferenceEditor.putString("otp_2_password", service.getPassword());
        sharedPreferenceEditor.putBoolean("otp_2_is_enable", service.isEnable());
        sharedPreferenceEditor.apply();
    }

    public static OtpService getOtpService2(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_OTP);
        if (sharedPreferences == null) {
            return null;
        }
        OtpService service = new OtpService();
        service.setUrl(sharedPreferences.getString("otp_2_url", ""));
        service.setUsername(sharedPreferences.getString("otp_2_username", ""));
        service.setPassword(sharedPreferences.getString("otp_2_password", ""));
        service.setEnable(sharedPreferences.getBoolean("otp_2_is_enable", false));
        return service;
    }
}
