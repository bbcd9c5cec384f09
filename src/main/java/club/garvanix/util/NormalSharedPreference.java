/*
 * Returns the app-private SharedPreferences named by key; the same key from any context gives the
 * same stored data.
 */
package club.garvanix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NormalSharedPreference {

    public static SharedPreferences getSharedPreferences(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
