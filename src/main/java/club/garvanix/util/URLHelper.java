package club.garvanix.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLHelper {

    /**
     * Encodes a value for a URL query string, so spaces or '&' cannot break the query.
     */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
