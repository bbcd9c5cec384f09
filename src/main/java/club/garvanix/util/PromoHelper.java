/*
 * Reads the current promo code from WalletSharedPreference and tests its last colon-separated part
 * for the substrings "Unli" or "Special"; both checks are case-sensitive.
 */
package club.garvanix.util;

import android.content.Context;

import club.garvanix.data.shared_pref.WalletSharedPreference;

public class PromoHelper {

    public static String getCurrentPromoCode(Context context) {
        String code = WalletSharedPreference.getCurrentPromo(context).getCode();

        if (code.equals("")) return "";

        // keep only the part after the last colon
        String[] codeSplit = code.split(":");
        return codeSplit[codeSplit.length - 1];
    }

    public static boolean isSubscribedToUnlimitedPromo(Context context) {
        String promoCode = getCurrentPromoCode(context);
        if (promoCode.equals("")) return false;
        return promoCode.contains("Unli");
    }

    public static boolean isSubscribedToSpecialPromo(Context context) {
        String promoCode = getCurrentPromoCode(context);
        if (promoCode.equals("")) return false;
        return promoCode.contains("Special");
    }
}
