/*
 * Derives a user's groups from the stored wallet credits and picks one group for a transaction
 * from the stored selection. Each credit's source string is treated as a group name; source OS is
 * always left out, and YP is also left out whenever a group is chosen by balance.
 */
package club.garvanix.util;

import android.content.Context;

import club.garvanix.data.model.Credit;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;

import java.util.ArrayList;
import java.util.List;

public class UserGroupHelper {
    /**
     * True only when some credit source is exactly IP, compared case-sensitively.
     */
    public static boolean hasIpGroup(Context context) {
        List<String> groups = findAllGroups(context);

        for (String g : groups) {
            if (g.equals("IP"))
                return true;
        }

        return false;
    }

    /**
     * Keeps credit sources in credit order, skipping OS and empty strings; duplicates stay in the
     * list.
     */
    public static List<String> findAllGroups(Context context) {
        List<String> groups = new ArrayList<>();
        List<Credit> cList = WalletSharedPreference.getCredits(context);

        for (int i = 0; i < cList.size(); i++) {
            Credit c = cList.get(i);
            if (!c.getSource().equals("OS") && !c.getSource().equals("")) {
                groups.add(c.getSource());
            }
        }

        return groups;
    }

    /**
     * A single selection is returned as is unless it is Auto, which is resolved over all credits;
     * several selections are resolved over those selections only; no selection gives an empty
     * string.
     */
    public static String getGroupForTransaction(Context context) {
        List<String> selectedGroups = SelectedGroupSharedPreference.getSelectedGroups(context);

        if (selectedGroups.size() == 1) {
            String value = selectedGroups.get(0);

            if (value.equals("Auto")) {
                value = findGroupWithHighestCredit(context);
            }

            return value;

        } else if (selectedGroups.size() > 1) {
            return findGroupWithHighestCreditInSelectedGroups(context);

        } else {
            return "";

        }
    }

    /**
     * A balance must exceed the running max, which starts at 0, so a zero balance never wins and
     * ties keep the earlier credit; for example A=50, B=50, C=0 gives A, and all-zero credits give
     * an empty string.
     */
    public static String findGroupWithHighestCredit(Context context) {
        List<Credit> creditList = WalletSharedPreference.getCredits(context);
        int max = 0;
        String group = "";

        for (Credit c : creditList) {
            if (!c.getSource().equals("OS")) {
                if (!c.getSource().equals("YP")) {
                    if (c.getBalance() > max) {
                        max = c.getBalance();
                        group = c.getSource();
                    }
                }
            }
        }

        return group;
    }

    public static String findGroupWithHighestCreditInSelectedGroups(Context context) {
        List<Credit> creditList = WalletSharedPreference.getCredits(context);
        List<String> selectedGroups = SelectedGroupSharedPreference.getSelectedGroups(context);
        int max = 0;
        String group = "";

        for (Credit c : creditList) {
            if (!c.getSource().equals("OS")) {
                if (!c.getSource().equals("YP")) {
                    if (selectedGroups.contains(c.getSource())) {
                        if (c.getBalance() > max) {
                            max = c.getBalance();
                            group = c.getSource();
                        }
                    }
                }
            }
        }

        return group;
    }

}
