/*
 * Answers balance questions from the credits cached in WalletSharedPreference: whether a group can
 * afford a transaction or a load of a given amount, one group's balance, and the sum of all
 * credits. Each method reads the credit list afresh, and a group matches a credit only when it
 * equals the credit's source exactly.
 */
package club.garvanix.util;

import android.content.Context;

import club.garvanix.data.model.Credit;
import club.garvanix.data.shared_pref.WalletSharedPreference;

import java.util.List;

public class BalanceCheckHelper {

    /**
     * group must be non-null since equals is called on it. Order matters: "YP" is refused first,
     * then an unlimited promo allows anything, then the balance is looked up. Example: balance 1
     * gives false normally but true with a special promo; balance 2 gives true either way.
     */
    public static boolean checkIfHasEnoughBalanceForTransaction(Context context, String group) {
        List<Credit> credits = WalletSharedPreference.getCredits(context);

        if (group.equals("YP")) return false;

        // check for Unlimited
        if (PromoHelper.isSubscribedToUnlimitedPromo(context)) {
            return true;
        }

        int balance = 0;

        // no group given: use the total of all credits
        if (group.equals("")) {
            balance = getTotalBalance(context);
        }

        for (Credit credit : credits) {
            if (credit.getSource().equals(group)) {
                balance = credit.getBalance();
                break;
            }
        }

        if (PromoHelper.isSubscribedToSpecialPromo(context) && balance > 0) {
            return true;
        }


        return balance > 1;
    }

    public static boolean checkIfHasEnoughBalanceForLoading(Context context, String group, int loadAmount) {
        List<Credit> credits = WalletSharedPreference.getCredits(context);

        if (group.equals("YP")) return false;


        int balance = 0;

        if (group.equals("")) {
            balance = getTotalBalance(context);
        }

        for (Credit credit : credits) {
            if (credit.getSource().equals(group)) {
                balance = credit.getBalance();
                break;
            }
        }


        // Unlike the transaction check, promos are ignored and the test is inclusive: balance 50
        // with loadAmount 50 passes.
        return balance >= loadAmount;
    }


    public static int getBalanceByGroup(Context context, String group) {
        int balance = 0;
        List<Credit> credits = WalletSharedPreference.getCredits(context);

        for (Credit credit : credits) {
            if (credit.getSource().equals(group)) {
                balance = credit.getBalance();
                break;
            }
        }

        return balance;
    }

    public static int getTotalBalance(Context context) {
        int balance = 0;
        List<Credit> credits = WalletSharedPreference.getCredits(context);

        for (Credit credit : credits) {
            balance = balance + credit.getBalance();
        }

        return balance;
    }
}
