/*
 * Decrypts a wallet response with the stored wallet IV and key; if decryption throws, the trace is
 * printed and an empty string is returned instead.
 */
package club.garvanix.util;

import android.content.Context;

import club.garvanix.data.shared_pref.WalletSharedPreference;

public class WalletHelper {
    public static String decryptWalletResponse(Context context, String data) {
        String iv = WalletSharedPreference.getIv(context);
        String key = WalletSharedPreference.getKey(context);
        String value = "";

        try {
            value = AesHelper.decrypt(data, iv, key);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return value;
    }
}
