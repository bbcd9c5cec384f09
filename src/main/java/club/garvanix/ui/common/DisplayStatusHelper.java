package club.garvanix.ui.common;

import android.content.Context;
import android.widget.TextView;

import club.garvanix.data.shared_pref.TicketSharedPreference;

public class DisplayStatusHelper {

    /**
     * Shows whether requests go online (signed in) or by SMS.
     */
    public static void displayStatus(Context context, TextView textView) {
        if (TicketSharedPreference.isLoggedIn(context)) {
            textView.setText("Status: Online");
        } else {
            textView.setText("Status: Offline (SMS)");
        }
    }
}
