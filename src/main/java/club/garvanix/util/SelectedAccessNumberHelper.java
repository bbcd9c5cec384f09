/*
 * Picks access numbers from the selection stored in AccessNumberSharedPreference, shaped by the
 * group choice stored in SelectedGroupSharedPreference. Groups are compared after upper-casing,
 * with CB1, CB2 and CB3 forming one CB family and JEG and IP matched exactly. The getAll methods
 * filter the stored selection by family, the getOne methods take the first of those or null, and
 * getOnePerGroup keeps at most one number per family after applying the group choice.
 */
package club.garvanix.util;

import android.content.Context;

import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;

import java.util.ArrayList;
import java.util.List;

public class SelectedAccessNumberHelper {

    public static List<AccessNumber> getSelectedAccessNumberDependingOnGroups(Context context) {
        List<AccessNumber> selected = AccessNumberSharedPreference.getSelectedAccessNumbers(context);
        List<String> selectedGroups = SelectedGroupSharedPreference.getSelectedGroups(context);

        // The group choice only narrows the result when exactly one group is selected; with none
        // or several, the stored selection is returned as is.
        if (selectedGroups.size() == 1) {
            String selectedGroup = selectedGroups.get(0);
            // "Auto" and any unrecognised single group fall through to the unchanged selection.
            // "CB" and "JG" here are group choice names, while the access number groups they map
            // to are CB1 to CB3 and JEG.
            if (selectedGroup.equals("Auto")) {
                return selected;
            }
            if (selectedGroup.equals("CB")) {
                return getAllCb(context);
            }
            if (selectedGroup.equals("JG")) {
                return getAllJeg(context);
            }
        }
        return selected;
    }

    public static List<AccessNumber> getOnePerGroup(Context context) {
        List<AccessNumber> selectedAccessNumbers = getSelectedAccessNumberDependingOnGroups(context);
        List<AccessNumber> accessNumbers = new ArrayList<AccessNumber>();
        boolean isCbAdded = false;
        boolean isJegAdded = false;
        boolean isIPAdded = false;

        // List order decides which number represents each family. Example: [CB2, JEG, CB1, IP,
        // JEG] gives [CB2, JEG, IP]; groups outside the three families are dropped, so the result
        // has at most three entries.
        for (AccessNumber accessNumber : selectedAccessNumbers) {
            String accessNumberGroup = accessNumber.getGroup().toUpperCase();
            // Once a CB number is added, later CB numbers skip this block, fail the JEG and IP
            // tests below, and are ignored.
            if (!isCbAdded) {
                if (accessNumberGroup.equals("CB1") || accessNumberGroup.equals("CB2") || accessNumberGroup.equals("CB3")) {
                    accessNumbers.add(accessNumber);
                    isCbAdded = true;
                    continue;
                }
            }
            if (accessNumberGroup.equals("JEG")) {
                if (!isJegAdded) {
                    accessNumbers.add(accessNumber);
                    isJegAdded = true;
                }
                continue;
            }
            if (accessNumberGroup.equals("IP")) {
                if (!isIPAdded) {
                    accessNumbers.add(accessNumber);
                    isIPAdded = true;
                }
            }
        }

        return accessNumbers;
    }

    public static AccessNumber getOneCb(Context context) {
        List<AccessNumber> result = getAllCb(context);
        // Returns null, not an exception, when the stored selection holds no CB number; callers
        // must check for it.
        if (result.size() == 0) {
            return null;
        }
        return result.get(0);
    }

    public static AccessNumber getOneJeg(Context context) {
        List<AccessNumber> result = getAllJeg(context);
        if (result.size() == 0) {
            return null;
        }
        return result.get(0);
    }

    public static AccessNumber getOneIP(Context context) {
        List<AccessNumber> result = getAllIP(context);
        if (result.size() == 0) {
            return null;
        }
        return result.get(0);
    }

    public static List<AccessNumber> getAllCb(Context context) {
        // Filters the stored selection itself, so the result is always a subset of it and keeps
        // its order.
        List<AccessNumber> selectedAccessNumbers = AccessNumberSharedPreference.getSelectedAccessNumbers(context);
        List<AccessNumber> result = new ArrayList<>();
        for (AccessNumber accessNumber : selectedAccessNumbers) {
            String accessNumberGroup = accessNumber.getGroup().toUpperCase();
            if (accessNumberGroup.equals("CB1") || accessNumberGroup.equals("CB2") || accessNumberGroup.equals("CB3")) {
                result.add(accessNumber);
            }

        }
        return result;
    }

    public static List<AccessNumber> getAllJeg(Context context) {
        List<AccessNumber> selectedAccessNumbers = AccessNumberSharedPreference.getSelectedAccessNumbers(context);
        List<AccessNumber> result = new ArrayList<>();
        for (AccessNumber accessNumber : selectedAccessNumbers) {
            String accessNumberGroup = accessNumber.getGroup().toUpperCase();
            if (accessNumberGroup.equals("JEG")) {
                result.add(accessNumber);
            }
        }
        return result;
    }

    public static List<AccessNumber> getAllIP(Context context) {
        List<AccessNumber> selectedAccessNumbers = AccessNumberSharedPreference.getSelectedAccessNumbers(context);
        List<AccessNumber> result = new ArrayList<>();
        for (AccessNumber accessNumber : selectedAccessNumbers) {
            String accessNumberGroup = accessNumber.getGroup().toUpperCase();
            if (accessNumberGroup.equals("IP")) {
                result.add(accessNumber);
            }
        }
        return result;
    }
}
