package club.garvanix.util;

public class PhoneNumberUtils {

    /**
     * Turns a number such as "+63 917 123 4567", "639171234567" or "9171234567" into the local
     * form "09171234567", digits only. Null gives "".
     */
    public static String convertToLocalizedFormat(String phoneNumber) {
        if (phoneNumber == null) return "";

        String digits = phoneNumber.replaceAll("[^0-9]", "");

        if (digits.startsWith("63")) return "0" + digits.substring(2);
        if (digits.startsWith("9")) return "0" + digits;

        return digits;
    }
}
