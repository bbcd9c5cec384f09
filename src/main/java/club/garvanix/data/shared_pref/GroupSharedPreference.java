/*
 * Saves the whole list of Group objects as one Gson JSON string under "groups", in the file named
 * by AppConfig.SHARED_PREF_GROUPS obtained through NormalSharedPreference, and parses it back on
 * read. Each save replaces the previous list entirely.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.model.Group;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GroupSharedPreference {
    public static void setGroups(Context context, List<Group> groups) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_GROUPS);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        Type type = new TypeToken<List<Group>>() {}.getType();
        String groupsJSON = new Gson().toJson(groups, type);
        sharedPreferenceEditor.putString("groups", groupsJSON);
        sharedPreferenceEditor.apply();
    }

    public static List<Group> getGroups(Context context) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_GROUPS);
        if (sharedPreferences == null) {
            return null;
        }
        // The TypeToken carries List<Group> through erasure so that Gson builds Group objects, and
        // the "[]" default turns a missing entry into an empty list.
        Type type = new TypeToken<List<Group>>() {}.getType();
        String groupsJSON = sharedPreferences.getString("groups", "[]");
        return new Gson().fromJson(groupsJSON, type);
    }
}
