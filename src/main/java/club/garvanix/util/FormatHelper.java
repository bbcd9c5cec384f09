package club.garvanix.util;

public class FormatHelper {

    /**
     * Readies a clock or command reply for display. A reply may start with a form feed (char 12),
     * which marks a reply that is not charged; it is not shown. Null gives "".
     */
    public static String formatContent(String content) {
        if (content == null) return "";

        return content.replace("\f", "");
    }
}
