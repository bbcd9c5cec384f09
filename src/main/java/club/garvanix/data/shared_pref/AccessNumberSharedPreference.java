/*
 * Stores three lists in the preferences file named by SHARED_PREF_ACCESS_NUMBER_SETTING: all
 * access numbers, the selected access numbers and provider names. Each list is kept as a Gson JSON
 * string under its own key and decoded with a TypeToken, so the element type survives generic
 * erasure. Every method fetches the file again through NormalSharedPreference; when that returns
 * null, setters do nothing and getters return null. Writes use apply, so they reach disk later but
 * later reads here already see them.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AccessNumberSharedPreference {
    /**
     * Passing a null list stores the JSON text "null", which makes getAccessNumbers return null
     * rather than an empty list.
     */
    public static void setAccessNumbers(Context context, List<AccessNumber> accessNumbers) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        // The anonymous TypeToken subclass keeps the List<AccessNumber> type so Gson writes and
        // reads the elements as AccessNumber.
        Type listType = new TypeToken<List<AccessNumber>>() {}.getType();
        editor.putString("accessNumbers", new Gson().toJson(accessNumbers, listType));
        editor.apply();
    }

    public static List<AccessNumber> getAccessNumbers(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            // Returning null here lets callers tell a missing preferences file apart from an empty
            // list.
            return null;
        }

        Type listType = new TypeToken<List<AccessNumber>>() {}.getType();
        // The "[]" default makes a key that was never set decode to an empty list, not null.
        String json = sharedPref.getString("accessNumbers", "[]");
        return new Gson().fromJson(json, listType);
    }

    /**
     * Only the full list is removed; the selected access numbers and provider names are kept.
     */
    public static void clearAccessNumbers(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        // After removal, getAccessNumbers falls back to "[]" and returns an empty list.
        editor.remove("accessNumbers");
        editor.apply();
    }

    /**
     * Saved on its own key; nothing here checks that the selected entries also appear in the full
     * list.
     */
    public static void setSelectedAccessNumbers(Context context, List<AccessNumber> accessNumbers) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        Type listType = new TypeToken<List<AccessNumber>>() {}.getType();
        editor.putString("selectedAccessNumbers", new Gson().toJson(accessNumbers, listType));
        editor.apply();
    }

    public static List<AccessNumber> getSelectedAccessNumbers(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            return null;
        }

        Type listType = new TypeToken<List<AccessNumber>>() {}.getType();
        String json = sharedPref.getString("selectedAccessNumbers", "[]");
        return new Gson().fromJson(json, listType);
    }

    /**
     * Each call replaces the whole stored list; there is no append.
     */
    public static void setProviderWithAccessNumbers(Context context, List<String> providerNames) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        Type listType = new TypeToken<List<String>>() {}.getType();
        editor.putString("providerWithAccessNumbers", new Gson().toJson(providerNames, listType));
        editor.apply();
    }

    public static List<String> getProviderWithAccessNumbers(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_ACCESS_NUMBER_SETTING);
        if (sharedPref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>() {}.getType();
        String json = sharedPref.getString("providerWithAccessNumbers", "[]");
        // The returned list is freshly parsed, so changing it does not change what is stored until
        // it is passed back to the setter.
        return new Gson().fromJson(json, listType);
    }
}
