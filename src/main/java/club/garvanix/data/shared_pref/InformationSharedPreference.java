/*
 * Keeps six strings in the file named by AppConfig.SHARED_PREF_INFO, obtained through
 * SecureSharedPreferences: an about text, a release date and four links. Each setter writes one
 * key with apply() and returns silently if the lookup gives null. Each getter reads the same key
 * with an empty-string default and returns null only on a failed lookup.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.util.AppConfig;
import club.garvanix.util.SecureSharedPreferences;

public class InformationSharedPreference {
    /**
     * The about text is stored whole as one string value; no length limit or formatting is applied
     * here.
     */
    public static void setAboutText(Context context, String aboutText) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("aboutText", aboutText);
        sharedPreferenceEditor.apply();
    }

    public static String getAboutText(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("aboutText", "");
    }

    /**
     * The release date is kept as a string exactly as passed in, with no parsing or date check, so
     * any text is accepted.
     */
    public static void setReleaseDate(Context context, String releaseDate) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("releaseDate", releaseDate);
        sharedPreferenceEditor.apply();
    }

    /**
     * Because the value is never parsed, a malformed date shows up only in the code that reads
     * this string.
     */
    public static String getReleaseDate(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("releaseDate", "");
    }

    /**
     * Stores the link under "apkLink"; passing null removes the key rather than storing null.
     */
    public static void setApkLink(Context context, String apkLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("apkLink", apkLink);
        sharedPreferenceEditor.apply();
    }

    /**
     * Returns "" when no link was saved, so callers must treat the empty string as missing.
     */
    public static String getApkLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("apkLink", "");
    }

    /**
     * Written under "dataPrivacyLink"; the getter below must use the same key string.
     */
    public static void setDataPrivacyLink(Context context, String dataPrivacyLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("dataPrivacyLink", dataPrivacyLink);
        sharedPreferenceEditor.apply();
    }

    public static String getDataPrivacyLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("dataPrivacyLink", "");
    }

    /**
     * Stored under "faqLink" with its own apply(), independent of the other links.
     */
    public static void setFaqLink(Context context, String faqLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("faqLink", faqLink);
        sharedPreferenceEditor.apply();
    }

    public static String getFaqLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("faqLink", "");
    }

    /**
     * Stored under "termsConditionsLink"; a null value removes the entry.
     */
    public static void setTermsConditionsLink(Context context, String termsConditionsLink) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("termsConditionsLink", termsConditionsLink);
        sharedPreferenceEditor.apply();
    }

    /**
     * Reads "" until setTermsConditionsLink has stored a non-null value.
     */
    public static String getTermsConditionsLink(Context context) {
        SharedPreferences sharedPreferences = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_INFO);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString("termsConditionsLink", "");
    }
}
