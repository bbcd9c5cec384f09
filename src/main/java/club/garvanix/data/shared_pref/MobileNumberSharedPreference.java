/*
 * Saves the list of MobileNumber objects as a single Gson JSON string under "mobileNumbers", in
 * the file named by AppConfig.SHARED_PREF_MOBILE_NUMBER_SETTING, and parses it back on read. A
 * save always replaces the stored list as a whole.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MobileNumberSharedPreference {
    public static void setMobileNumbers(Context context, List<MobileNumber> mobileNumbers) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_MOBILE_NUMBER_SETTING);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        Type type = new TypeToken<List<MobileNumber>>() {}.getType();
        String mobileNumbersJSON = new Gson().toJson(mobileNumbers, type);
        sharedPreferencesEditor.putString("mobileNumbers", mobileNumbersJSON);
        sharedPreferencesEditor.apply();
    }

    public static List<MobileNumber> getMobileNumbers(Context context) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_MOBILE_NUMBER_SETTING);
        if (sharedPreferences == null) {
            return null;
        }
        // Without this TypeToken, Gson would not know the element type and would return maps
        // instead of MobileNumber objects.
        Type type = new TypeToken<List<MobileNumber>>() {}.getType();
        // A never-saved list reads as "[]" and parses to an empty list, while a list saved as null
        // comes back as null.
        String mobileNumbersJSON = sharedPreferences.getString("mobileNumbers", "[]");
        return new Gson().fromJson(mobileNumbersJSON, type);
    }
}
