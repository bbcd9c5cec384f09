/*
 * Keeps two ticket records in the SecureSharedPreferences store for AppConfig.SHARED_PREF_TICKET,
 * each made of a ticket string and its dt text: one under "gw_ticket"/"gw_dt" and one under
 * "ticket"/"dt". Setters write both keys of a record, destroy methods remove both, and getters
 * rebuild a Ticket, or give null when its ticket text is empty. The two validity checks read a
 * record through its getter and accept it while the seconds from its dt to now stay within
 * HOURS_36.
 */
package club.garvanix.data.shared_pref;

import android.content.Context;
import android.content.SharedPreferences;

import club.garvanix.data.model.Ticket;
import club.garvanix.util.AppConfig;
import club.garvanix.util.DateTimeUtil;
import club.garvanix.util.SecureSharedPreferences;

import java.util.Date;

public class TicketSharedPreference {

    /**
     * 36 hours in seconds: 36 * 60 * 60 = 129600. Both validity checks compare the seconds
     * difference against it.
     */
    public static final int HOURS_36 = 36 * 60 * 60;

    /**
     * ticket must be non-null, since getTicket() and getDt() are called on it directly. Both keys
     * go through one editor, so apply() applies them as a single edit.
     */
    public static void setGwTicket(Context context, Ticket ticket) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_TICKET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("gw_ticket", ticket.getTicket());
        editor.putString("gw_dt", ticket.getDt());
        editor.apply();
    }
    /**
     * Removes both gw_ keys in one edit and leaves the "ticket"/"dt" record as it is.
     */
    public static void destroyGwTicket(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_TICKET);
        if (pref == null) {
            return;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("gw_ticket");
        editor.remove("gw_dt");

        editor.apply();
    }
    public static Ticket getGwTicket(Context context) {

        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_TICKET);

        if (pref == null) {
            return null;
        }
        Ticket ticket = new Ticket();

        String gwTicket = pref.getString("gw_ticket", "");
        String gwDt = pref.getString("gw_dt", "");

        ticket.setTicket(gwTicket);
        ticket.setDt(gwDt);

        // Only the ticket text decides whether a record exists. An unset or empty ticket gives
        // null even when gw_dt holds a value. A present ticket is returned with whatever dt is
        // stored, which may be empty.
        if (ticket.getTicket().isEmpty()) {
            return null;
        }

        return ticket;
    }

    public static void setTicket(Context context, Ticket ticket) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_TICKET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("ticket", ticket.getTicket());
        editor.putString("dt", ticket.getDt());
        editor.apply();
    }

    public static void destroyTicket(Context context) {
        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_TICKET);

        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.remove("ticket");
        editor.remove("dt");

        editor.apply();
    }

    public static Ticket getTicket(Context context) {

        SharedPreferences pref = SecureSharedPreferences.getSharedPreferences(context, AppConfig.SHARED_PREF_TICKET);

        if (pref == null) {
            return null;
        }
        Ticket ticket = new Ticket();

        String apiTicket = pref.getString("ticket", "");
        String apiDt = pref.getString("dt", "");

        ticket.setTicket(apiTicket);
        ticket.setDt(apiDt);

        // Same presence rule as getGwTicket, applied to the "ticket" key.
        if (ticket.getTicket().isEmpty()) {
            return null;
        }

        return ticket;
    }

    public static boolean isLoggedIn(Context context) {
        Ticket ticket = getTicket(context);

        if (ticket == null) {
            return false;
        }

        // Validity depends on the stored dt text, as parsed by DateTimeUtil.parseDate, and not on
        // when the record was saved.
        Date dtLogin = DateTimeUtil.parseDate(ticket.getDt());

        long diffSeconds = DateTimeUtil.getDiffInSeconds(dtLogin, new Date());

        // The bound is inclusive: a difference of exactly 129600 seconds still passes, and 129601
        // fails.
        return diffSeconds <= HOURS_36;
    }

    public static boolean isGwTicketValid(Context context) {
        Ticket ticket = getGwTicket(context);

        if (ticket == null) {
            return false;
        }

        Date dtLogin = DateTimeUtil.parseDate(ticket.getDt());

        long diffSeconds = DateTimeUtil.getDiffInSeconds(dtLogin, new Date());

        // Same inclusive 129600-second test as isLoggedIn, applied to the gw_ record.
        return diffSeconds <= HOURS_36;
    }
}
