/*
 * Shows a themed alert dialog telling the user there is no internet connection, with a single Ok
 * button. The caller may pass a listener that runs after Ok is tapped; passing null just shows the
 * dialog.
 */
package club.garvanix.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import club.garvanix.R;

public class NoInternetConnectionHelper {

    public static void show(Context context, NoInternetConnectionHelper.OnButtonOkClickedListener listener) {
        new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                .setIcon(R.drawable.ic_baseline_cloud_off_24)
                .setTitle("Oops..")
                .setMessage("No Internet Connection. Please try again...")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the Ok button reaches this handler, so dismissing the dialog
                        // another way never calls the listener.
                        if (listener == null) return;

                        listener.onClick();
                    }
                }).show();

    }

    public interface OnButtonOkClickedListener {
        void onClick();
    }
}
