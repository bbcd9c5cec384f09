/*
 * Keeps a list of Notification objects, serialized to JSON by Gson under "notifications", and a
 * separate boolean "is_read". Both live in the file named by AppConfig.SHARED_PREF_NOTIFICATION,
 * obtained through NormalSharedPreference. The list and the flag are written by different methods
 * with separate apply() calls, so saving new notifications leaves the flag unchanged until
 * setNotificationRead is called.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.model.Notification;
import club.garvanix.util.AppConfig;
import club.garvanix.util.NormalSharedPreference;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NotificationSharedPreference {
    public static void setNotifications(Context context, List<Notification> notifications) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_NOTIFICATION);
        if (sharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        Type type = new TypeToken<List<Notification>>() {}.getType();
        String notificationsJSON = new Gson().toJson(notifications, type);
        sharedPreferenceEditor.putString("notifications", notificationsJSON);
        sharedPreferenceEditor.apply();
    }

    public static List<Notification> getNotifications(Context context) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_NOTIFICATION);
        if (sharedPreferences == null) {
            return null;
        }
        Type type = new TypeToken<List<Notification>>() {}.getType();
        // A missing entry parses as an empty list through the "[]" default.
        String notificationsJSON = sharedPreferences.getString("notifications", "[]");
        return new Gson().fromJson(notificationsJSON, type);
    }

    /**
     * One flag covers the whole file, not a single notification, and setNotifications does not
     * reset it when it stores a new list.
     */
    public static void setNotificationRead(Context context, boolean isRead) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_NOTIFICATION);
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putBoolean("is_read", isRead);
        sharedPreferenceEditor.apply();
    }

    /**
     * Defaults to false, so before any write the notifications count as unread.
     */
    public static boolean getNotificationRead(Context context) {
        SharedPreferences sharedPreferences = NormalSharedPreference.getSharedPreferences(context, AppConfig.SHARED_PREF_NOTIFICATION);
        return sharedPreferences.getBoolean("is_read", false);
    }
}
