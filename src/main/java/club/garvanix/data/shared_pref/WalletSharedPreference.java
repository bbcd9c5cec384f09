/*
 * Stores wallet settings as separate keys in the store for AppConfig.SHARED_PREF_WALLET, each with
 * a static setter that writes one value (or a few related ones) through an editor and a getter
 * that reads it back. Lists are kept as Gson JSON text and rebuilt with a TypeToken for their
 * element type, while CurrentPromo is split across three string keys. Wallet URL, encrypted flag,
 * iv, key, credits and current promo go through SecureSharedPreferences. Load types, promos, the
 * promo flag and the three provider lists go through NormalSharedPreference.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.model.Credit;
import club.garvanix.data.model.Promo;
import club.garvanix.data.pojo.CurrentPromo;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;
import club.garvanix.util.SecureSharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Wallet settings stored under the "club.garvanix.SHARED_PREF.WALLET" name. Some keys go through
 * SecureSharedPreferences and others through NormalSharedPreference. For every key, the getter
 * must use the same helper as its setter.
 */
public class WalletSharedPreference {


    /**
     * Each setter opens its own editor and calls apply, so the URL is committed alone. Writing
     * several wallet values therefore means several separate edits.
     */
    public static void setWalletUrl(Context context, String walletUrl) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("wallet_url", walletUrl);
        editor.apply();
    }

    public static String getWalletUrl(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            // Null comes back only when the helper returns no store. An unset key gives ""
            // instead, so callers see two different empty results.
            return null;
        }

        return pref.getString("wallet_url", "");
    }

    /**
     * The flag is its own boolean key and is written independently of iv and key, which have their
     * own setters.
     */
    public static void setEncrypted(Context context, boolean encrypted) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("encrypted", encrypted);
        editor.apply();
    }
    public static boolean getEncrypted(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return false;
        }
        // An unset flag and an unavailable store both give false, so the two cases cannot be told
        // apart here.
        return pref.getBoolean("encrypted", false);
    }

    /**
     * The value is passed to putString as given. This method does no encoding or checking of its
     * own.
     */
    public static void setIv(Context context, String iv) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("iv", iv);
        editor.apply();
    }

    public static String getIv(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }
        // Gives "" when the key was never set, and null only when the helper returns no store.
        return pref.getString("iv", "");
    }

    public static void setKey(Context context, String key) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("key", key);
        editor.apply();
    }

    /**
     * Mirrors getIv for the "key" entry: "" when unset, null when no store is returned.
     */
    public static String getKey(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }

        return  pref.getString("key", "");
    }

    public static void setLoadTypes(Context context, List<String> loadTypes) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        // The anonymous TypeToken subclass records List<String> at runtime so Gson knows the
        // element type. A null list would be written as the text "null".
        Type listType = new TypeToken<List<String>>(){}.getType();
        String loadTypesText = new Gson().toJson(loadTypes, listType);

        editor.putString("loadTypes", loadTypesText);
        editor.apply();
    }

    public static List<String> getLoadTypes(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>(){}.getType();

        // A missing key falls back to "[]", which Gson turns into an empty list. A stored "null",
        // for example after setLoadTypes(context, null), comes back as null instead.
        String loadTypesText = pref.getString("loadTypes", "[]");

        return new Gson().fromJson(loadTypesText, listType);
    }


    public static void setCredits(Context context, List<Credit> credits) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        // The whole credit list becomes one JSON array string under "credits", replacing any list
        // saved before.
        Type listType = new TypeToken<List<Credit>>(){}.getType();
        String creditsText = new Gson().toJson(credits, listType);

        editor.putString("credits", creditsText);
        editor.apply();
    }
    public static List<Credit> getCredits(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }
        // The reader must use the same List<Credit> type. With a raw List, Gson would build map
        // objects instead of Credit instances.
        Type listType = new TypeToken<List<Credit>>(){}.getType();

        String creditsText = pref.getString("credits", "[]");

        return new Gson().fromJson(creditsText, listType);
    }
    public static void setPromos(Context context, List<Promo> promos) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        // Each call replaces the whole list. Nothing is merged with promos saved earlier.
        Type listType = new TypeToken<List<Promo>>(){}.getType();
        String promosText = new Gson().toJson(promos, listType);

        editor.putString("promos", promosText);
        editor.apply();
    }
    public static List<Promo> getPromos(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }
        Type listType = new TypeToken<List<Promo>>(){}.getType();

        // Defaults to "[]", so an unset list reads as empty rather than null.
        String promosText = pref.getString("promos", "[]");

        return new Gson().fromJson(promosText, listType);
    }

    /**
     * promo must be non-null, as its getters are called directly. The three values go through one
     * editor, so apply() applies code, start and end together.
     */
    public static void setCurrentPromo(Context context, CurrentPromo promo) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();


        editor.putString("promoCode", promo.getCode());
        editor.putString("promoStart", promo.getStart());
        editor.putString("promoEnd", promo.getEnd());
        editor.apply();
    }

    public static CurrentPromo getCurrentPromo(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }

        // A CurrentPromo is built whenever a store is returned, even if no promo was ever saved.
        // In that case code, start and end all read as "", so a null result never signals an
        // absent promo.
        CurrentPromo promo = new CurrentPromo();

        promo.setCode(pref.getString("promoCode", ""));
        promo.setStart(pref.getString("promoStart", ""));
        promo.setEnd(pref.getString("promoEnd", ""));

        return promo;
    }

    /**
     * promoEnabled is a key of its own, so changing it leaves the promoCode, promoStart and
     * promoEnd keys untouched.
     */
    public static void setPromoEnabled(Context context, boolean promoEnabled) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("promoEnabled", promoEnabled);
        editor.apply();
    }

    public static boolean getPromoEnabled(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return false;
        }

        // Unset and unavailable both read as false.
        return pref.getBoolean("promoEnabled", false);
    }

    public static void setTransferFromProviders(Context context, List<String> providers) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        // The from, to and promo provider lists use separate keys with the same List<String> JSON
        // format, so each setter replaces only its own list.
        Type listType = new TypeToken<List<String>>(){}.getType();

        String providerString = new Gson().toJson(providers, listType);

        editor.putString("transfer_from_providers", providerString);
        editor.apply();
    }

    public static List<String> getTransferFromProviders(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>(){}.getType();
        // An unset list reads as empty through the "[]" default. Only a stored "null" or a missing
        // store gives null.
        String providersString = pref.getString("transfer_from_providers", "[]");

        return new Gson().fromJson(providersString, listType);
    }

    public static void setTransferToProviders(Context context, List<String> providers) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        Type listType = new TypeToken<List<String>>(){}.getType();

        String providerString = new Gson().toJson(providers, listType);

        editor.putString("transfer_to_providers", providerString);
        editor.apply();
    }

    public static List<String> getTransferToProviders(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>(){}.getType();
        // Same defaults as getTransferFromProviders, for the "transfer_to_providers" key.
        String providersString = pref.getString("transfer_to_providers", "[]");

        return new Gson().fromJson(providersString, listType);
    }

    public static void setPromoProviders(Context context, List<String> providers) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        Type listType = new TypeToken<List<String>>(){}.getType();

        String providersString = new Gson().toJson(providers, listType);

        editor.putString("promo_providers", providersString);
        editor.apply();
    }

    public static List<String> getPromoProviders(Context context) {
        SharedPreferences pref = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_WALLET);

        if (pref == null) {
            return null;
        }

        Type listType = new TypeToken<List<String>>(){}.getType();
        // Same defaults as the other provider getters, for "promo_providers".
        String providersString = pref.getString("promo_providers", "[]");

        return new Gson().fromJson(providersString, listType);
    }
}
