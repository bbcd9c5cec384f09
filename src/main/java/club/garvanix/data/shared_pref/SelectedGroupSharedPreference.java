/*
 * Saves a list of group strings as one JSON text under "selected_groups" in the
 * NormalSharedPreference store for AppConfig.SHARED_PREF_SELECTED_GROUPS, and reads it back from
 * the same key.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SelectedGroupSharedPreference {
    public static void setSelectedGroups(Context context, List<String> groups) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_SELECTED_GROUPS);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        // The anonymous TypeToken subclass keeps List<String> at runtime so Gson knows the element
        // type. A null list is written as the text "null".
        Type listType = new TypeToken<List<String>>(){}.getType();
        String groupsText = new Gson().toJson(groups, listType);

        editor.putString("selected_groups", groupsText);
        editor.apply();
    }
    public static List<String> getSelectedGroups(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_SELECTED_GROUPS);

        if (pref == null) {
            return null;
        }
        Type listType = new TypeToken<List<String>>(){}.getType();

        // A missing key falls back to "[]", which gives an empty list. A stored "null" gives null,
        // and so does an unavailable store.
        String groupsText = pref.getString("selected_groups", "[]");

        return new Gson().fromJson(groupsText, listType);
    }
}
