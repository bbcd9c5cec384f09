/*
 * Builds reference numbers of the form username:mobileNumber_timestamp_code:name, with the
 * timestamp from DateTimeUtil.formatTimestampStandard and a random four-digit code.
 */
package club.garvanix.util;

import java.util.Date;
import java.util.Random;

public class ReferenceNumberUtil {

    public static String generateReferenceNumberForClock(String mobileNumber, String username, String name) {
        // Each run of whitespace becomes one underscore, e.g. "a  b c" becomes "a_b_c".
        String trimmedName = name.replaceAll("\\s+", "_");
        Date now = new Date();
        String nowDateTime = DateTimeUtil.formatTimestampStandard(now.getTime());

        return username + ":" + mobileNumber + "_" + nowDateTime + "_" + generateRandomCode() + ":" + trimmedName;
    }

    public static String generateRandomCode() {
        return getRandomNumberString();
    }


    public static String getRandomNumberString() {
        // It will generate a 4 digit random number
        // from 1000 to 9999
        Random rnd = new Random();
        int number = rnd.nextInt(9000) + 1000;

        // Since the value is already 1000 to 9999, the %04d padding never adds zeros.
        return String.format("%04d", number);
    }
}
