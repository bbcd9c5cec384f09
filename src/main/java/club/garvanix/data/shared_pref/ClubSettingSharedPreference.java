/*
 * Stores two lists in the file named by AppConfig.SHARED_PREF_CLUB_SETTING, obtained through
 * NormalSharedPreference: Club objects under "clubs" and plain strings under "all_clubs". Gson
 * turns each list into one JSON string on write and parses it back on read. Every save therefore
 * replaces the whole stored list.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.pojo.Club;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ClubSettingSharedPreference {
    public static void setClubs(Context context, List<Club> clubs) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_CLUB_SETTING);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        Type type = new TypeToken<List<Club>>() {}.getType();
        String clubsJSON = new Gson().toJson(clubs, type);
        sharedPreferencesEditor.putString("clubs", clubsJSON);
        sharedPreferencesEditor.apply();
    }

    public static List<Club> getClubs(Context context) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_CLUB_SETTING);
        if (sharedPreferences == null) {
            return null;
        }
        // The TypeToken keeps the generic element type through erasure; with a raw List, Gson
        // would read the elements back as maps instead of Club objects.
        Type type = new TypeToken<List<Club>>() {}.getType();
        // The "[]" default makes a never-saved list come back as an empty list. A null result
        // therefore comes from the failed lookup, or from the JSON "null" that Gson writes when
        // setClubs was given null.
        String clubsJSON = sharedPreferences.getString("clubs", "[]");
        return new Gson().fromJson(clubsJSON, type);
    }

    public static void setClubList(Context context, List<String> clubList) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_CLUB_SETTING);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        Type type = new TypeToken<List<String>>() {}.getType();
        String clubListJSON = new Gson().toJson(clubList, type);
        sharedPreferencesEditor.putString("all_clubs", clubListJSON);
        sharedPreferencesEditor.apply();
    }

    public static List<String> getClubList(Context context) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_CLUB_SETTING);
        if (sharedPreferences == null) {
            return null;
        }
        Type type = new TypeToken<List<String>>() {}.getType();
        // Same "[]" default for "all_clubs", so a missing entry parses to an empty List<String>.
        String clubListJSON = sharedPreferences.getString("all_clubs", "[]");
        return new Gson().fromJson(clubListJSON, type);
    }
}
