/*
 * Stores ten independent string settings in one file, each behind a setter and getter pair that
 * repeats the same steps. Each method looks up the file through SecureSharedPreferences with
 * AppConfig.SHARED_PREF_CONFIG and returns early if that lookup is null. It then writes one key
 * with apply() or reads it with an empty-string default. No method depends on another, so they may
 * be called in any order, and nothing here checks the format of a link or credential before
 * storing it.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.util.AppConfig;
import club.garvanix.util.SecureSharedPreferences;

/**
 * Accessors for endpoint links, gateway credentials and the wallpaper value in the
 * "club.garvanix.SHARED_PREF.CONFIG" file from SecureSharedPreferences. Each key string appears
 * twice, once in its setter and once in its getter. Both must change together, or values already
 * stored under the old name can no longer be read.
 */
public class ConfigSharedPreference {
    /**
     * Each setter builds and applies its own editor, so storing several values takes several
     * separate apply() calls, and none of them reports a failed disk write.
     */
    public static void setValidateApi(Context context, String validateApi) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("validateApi", validateApi);
        sharedPreferenceEditor.apply();
    }

    /**
     * An unset key yields "" rather than null, so a caller that tests only for null will still get
     * the empty string for a missing value.
     */
    public static String getValidateApi(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("validateApi", "");
    }

    /**
     * A null loginApi removes the "loginApi" entry, since putString with null acts like remove, so
     * the getter then falls back to "".
     */
    public static void setLoginApi(Context context, String loginApi) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("loginApi", loginApi);
        sharedPreferenceEditor.apply();
    }

    public static String getLoginApi(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("loginApi", "");
    }

    /**
     * The gateway login link is kept under its own key, separate from "loginApi"; writing one
     * never changes the other.
     */
    public static void setGwLoginApi(Context context, String gwLoginApi) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("gwLoginApi", gwLoginApi);
        sharedPreferenceEditor.apply();
    }

    /**
     * Reads "gwLoginApi" with the same camel-case spelling the setter uses; a value is returned
     * only after setGwLoginApi has stored a non-null string.
     */
    public static String getGwLoginApi(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("gwLoginApi", "");
    }

    /**
     * Stores the value under "registerLink" exactly as given; no check is made that it is a
     * well-formed link.
     */
    public static void setRegisterLink(Context context, String registerLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("registerLink", registerLink);
        sharedPreferenceEditor.apply();
    }

    /**
     * Returns "" if setRegisterLink never stored a value, and null only when the file lookup
     * fails.
     */
    public static String getRegisterLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("registerLink", "");
    }

    public static void setResetLink(Context context, String resetLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("resetLink", resetLink);
        sharedPreferenceEditor.apply();
    }

    /**
     * Reads the "resetLink" key written by setResetLink; if the file was never written, the result
     * is "".
     */
    public static String getResetLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("resetLink", "");
    }

    /**
     * Writes "changePasswordLink" on its own; it is not tied to resetLink, and either can be
     * updated without the other.
     */
    public static void setChangePasswordLink(Context context, String changePasswordLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("changePasswordLink", changePasswordLink);
        sharedPreferenceEditor.apply();
    }

    /**
     * Same empty-string default as the other getters, so a missing link and an empty stored link
     * look alike to the caller.
     */
    public static String getChangePasswordLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("changePasswordLink", "");
    }

    /**
     * Stores the service value as plain text under "service"; nothing ties it to any of the links
     * above.
     */
    public static void setService(Context context, String service) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("service", service);
        sharedPreferenceEditor.apply();
    }

    public static String getService(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("service", "");
    }

    /**
     * Key names mix styles: the gateway credentials use "gw_username" and "gw_password" with
     * underscores, while the links use camel case such as "gwLoginApi". Each getter must use
     * exactly the spelling its setter uses.
     */
    public static void setGwUsername(Context context, String gwUsername) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("gw_username", gwUsername);
        sharedPreferenceEditor.apply();
    }

    public static String getGwUsername(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("gw_username", "");
    }

    /**
     * The password string goes unchanged to whatever SharedPreferences instance
     * SecureSharedPreferences returns for this file name; this class adds no transformation of its
     * own.
     */
    public static void setGwPassword(Context context, String gwPassword) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("gw_password", gwPassword);
        sharedPreferenceEditor.apply();
    }

    public static String getGwPassword(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("gw_password", "");
    }

    /**
     * The wallpaper value is an opaque string here; nothing in this class reads it as a path, link
     * or resource.
     */
    public static void setWallpaper(Context context, String wallpaper) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("wallpaper", wallpaper);
        sharedPreferenceEditor.apply();
    }

    /**
     * Reads "" until setWallpaper has stored a non-null value.
     */
    public static String getWallpaper(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_CONFIG);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("wallpaper", "");
    }
}
