/*
 * Keeps the signed-in user's profile, the last user, the account type and the country as strings
 * in the preferences file named by SHARED_PREF_AUTH. setCurrentUser writes four profile keys and
 * getCurrentUser builds a new User from them with empty-string defaults, so it returns a non-null
 * User even when nobody has been saved, unless the file is unavailable. destroyCurrentUser removes
 * only those four keys, so last_user, account_type and country remain after it runs.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.model.User;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

public class AuthSharedPreference {
    /**
     * user must not be null, since its getters are called once the preferences are found.
     */
    public static void setCurrentUser(Context context, User user) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return;
        }

       SharedPreferences.Editor editor = sharedPref.edit();
       editor.putString("username", user.getUsername());
       editor.putString("firstname", user.getFirstname());
       editor.putString("lastname", user.getLastname());
       editor.putString("email", user.getEmail());
       // One apply stores all four profile keys in a single edit.
       editor.apply();
    }

    /**
     * Only the profile keys are removed; last_user, account_type and country are left as they are.
     */
    public static void destroyCurrentUser(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.remove("username");
        editor.remove("firstname");
        editor.remove("lastname");
        editor.remove("email");
        editor.apply();
    }

    public static User getCurrentUser(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return null;
        }

        // Missing keys read as "", so a check for a signed-in user has to look for an empty
        // username, not a null User.
        User user = new User();
        user.setUsername(sharedPref.getString("username", ""));
        user.setFirstname(sharedPref.getString("firstname", ""));
        user.setLastname(sharedPref.getString("lastname", ""));
        user.setEmail(sharedPref.getString("email", ""));

        return user;
    }

    /**
     * Stored under its own key, which setCurrentUser and destroyCurrentUser never touch.
     */
    public static void setLastUser(Context context, String lastUser) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("last_user", lastUser);
        editor.apply();
    }

    public static String getLastUser(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return null;
        }

        // Gives "" when never set and null only when the preferences file is unavailable.
        return sharedPref.getString("last_user", "");
    }

    public static void setAccountType(Context context, String accountType) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("account_type", accountType);
        editor.apply();
    }

    public static String getAccountType(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return null;
        }

        // Same rule as getLastUser: "" when unset, null only without a preferences file.
        return sharedPref.getString("account_type", "");
    }

    public static void setCountry(Context context, String country) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return;
        }

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("country", country);
        editor.apply();
    }

    public static String getCountry(Context context) {
        SharedPreferences sharedPref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_AUTH);
        if (sharedPref == null) {
            return null;
        }

        // Unlike the other getters, the default is "PH", so a country that was never saved reads
        // as "PH", not "".
        return sharedPref.getString("country", "PH");
    }
}
