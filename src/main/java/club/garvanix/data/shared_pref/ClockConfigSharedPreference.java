/*
 * Keeps three strings in the preferences file named by AppConfig.SHARED_PREF_CLOCK_CONFIG, under
 * the keys "url", "key" and "iv". Each setter opens its own editor, writes one key and calls
 * apply(). Each getter reads the same key back with an empty-string default.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.util.AppConfig;
import club.garvanix.util.SecureSharedPreferences;

/**
 * Static accessors for the "club.garvanix.SHARED_PREF.CLOCK_CONFIG" file from
 * SecureSharedPreferences. Each call looks the preferences up again, and every method does nothing
 * or returns null when that lookup yields null.
 */
public class ClockConfigSharedPreference {
    /**
     * apply() updates the in-memory map at once and writes to disk later, without reporting a
     * failed write. A null url removes the "url" entry, because putString with null acts like
     * remove, so a later getUrl returns "".
     */
    public static void setUrl(Context context, String url) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CLOCK_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("url", url);
        sharedPreferenceEditor.apply();
    }

    /**
     * Tell null apart from "": an empty string means the "url" key is absent or was stored empty.
     */
    public static String getUrl(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CLOCK_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("url", "");
    }

    public static void setKey(Context context, String key) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CLOCK_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("key", key);
        sharedPreferenceEditor.apply();
    }

    /**
     * Reads the same "key" string that setKey writes, so the two must change together.
     */
    public static String getKey(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CLOCK_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("key", "");
    }

    /**
     * As in setUrl, a null iv removes the "iv" entry instead of storing null, and getIv then falls
     * back to "".
     */
    public static void setIv(Context context, String iv) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CLOCK_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("iv", iv);
        sharedPreferenceEditor.apply();
    }

    public static String getIv(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CLOCK_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("iv", "");
    }
}
