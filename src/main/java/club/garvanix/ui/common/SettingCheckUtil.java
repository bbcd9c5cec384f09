/*
 * Three static checks over settings lists. Clubs and mobile numbers pass when at least one entry
 * is checked, and access numbers pass when the list has any entry at all. A failed check shows a
 * short toast.
 */
package club.garvanix.ui.common;

import android.content.Context;
import android.widget.Toast;

import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.pojo.Club;
import club.garvanix.data.pojo.MobileNumber;

import java.util.List;

/**
 * Each check returns true when the setting can be used. Otherwise it tells the user to set it and
 * returns false.
 */
public class SettingCheckUtil {

    /**
     * Returns at the first checked club. An empty list falls through to the toast, and a null list
     * throws.
     */
    public static boolean checkIfClubsIsSet(Context context, List<Club> clubs) {
        for (Club club : clubs) {
            if (club.isChecked()) return true;
        }

        Toast.makeText(context, "Please set your club in setting", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Same rule as for clubs: one checked number is enough, and none or an empty list means false.
     */
    public static boolean checkIfMobileNumbersIsSet(Context context, List<MobileNumber> mobileNumbers) {
        for (MobileNumber mobileNumber : mobileNumbers) {
            if (mobileNumber.isChecked()) return true;
        }

        Toast.makeText(context, "Please set your mobile number in setting", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Only emptiness matters here; no checked flag is read.
     */
    public static boolean checkIfAccessNumbersIsSet(Context context, List<AccessNumber> accessNumbers) {
        if (!accessNumbers.isEmpty()) return true;

        Toast.makeText(context, "Please set your access number in setting", Toast.LENGTH_SHORT).show();
        return false;
    }
}
