/*
 * Keeps three lists in the preferences file named by SHARED_PREF_BUY_LOAD: e-wallet names,
 * provider names and Load entries, each stored as a Gson JSON string under its own key. Each
 * setter replaces the whole list, and each getter decodes it with a TypeToken, giving an empty
 * list when the key was never set and null when the file is unavailable.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.model.Load;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BuyLoadSharedPreference {
    /**
     * The key "e-wallets" contains a hyphen; the getter reads the same literal, so both must
     * change together.
     */
    public static void setEWallets(Context context, List<String> eWallets) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_BUY_LOAD);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        Type listType = new TypeToken<List<String>>() {}.getType();
        editor.putString("e-wallets", new Gson().toJson(eWallets, listType));
        editor.apply();
    }

    public static List<String> getEWallets(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_BUY_LOAD);
        if (sharedPref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>() {}.getType();
        String json = sharedPref.getString("e-wallets", "[]");
        // A key that was never set falls back to "[]" and decodes to an empty list.
        return new Gson().fromJson(json, listType);
    }

    public static void setProviders(Context context, List<String> providers) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_BUY_LOAD);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        Type listType = new TypeToken<List<String>>() {}.getType();
        editor.putString("providers", new Gson().toJson(providers, listType));
        editor.apply();
    }

    public static List<String> getProviders(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_BUY_LOAD);
        if (sharedPref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>() {}.getType();
        String json = sharedPref.getString("providers", "[]");
        return new Gson().fromJson(json, listType);
    }

    /**
     * Gson writes Load field by field, so renaming a field of Load changes its JSON name, and
     * loads stored earlier would no longer fill the renamed field.
     */
    public static void setLoads(Context context, List<Load> loads) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_BUY_LOAD);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        Type listType = new TypeToken<List<Load>>() {}.getType();
        editor.putString("loads", new Gson().toJson(loads, listType));
        editor.apply();
    }

    public static List<Load> getLoads(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_BUY_LOAD);
        if (sharedPref == null) {
            return null;
        }

        Type listType = new TypeToken<List<Load>>() {}.getType();
        String json = sharedPref.getString("loads", "[]");
        // The list is parsed anew on each call, so edits to it are not saved until it is passed to
        // setLoads.
        return new Gson().fromJson(json, listType);
    }
}
