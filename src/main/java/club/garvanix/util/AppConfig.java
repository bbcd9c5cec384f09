/*
 * Holds app-wide string constants: the server root, two configuration file addresses, a release
 * marker, the local database name and a set of SHARED_PREF_ names. All are static final
 * compile-time constants, so Java inlines them into the classes that use them and a change needs
 * those classes rebuilt.
 */
package club.garvanix.util;

public class AppConfig {

    public static final String ROOT_URL = "https://app-server.example:27/";
    public static final String APP_CONFIG_URL = "https://config-host.example/config/config.json";
    public static final String CLUBS_URL = "https://config-host.example/config/clubs.json";


    public static final String RELEASE_DATE = "2024-03-24";
    public static final String DB_NAME = "garvanix.db";

    /**
     * Each value is distinct and shares one dotted prefix; passed to getSharedPreferences as a
     * name, each selects its own preferences file, so renaming one loses access to data saved
     * under the old name.
     */
    public static final String SHARED_PREF_CONFIG = "club.garvanix.SHARED_PREF.CONFIG";
    public static final String SHARED_PREF_AUTH = "club.garvanix.SHARED_PREF.AUTH";
    public static final String SHARED_PREF_INFO = "club.garvanix.SHARED_PREF.INFO";
    public static final String SHARED_PREF_OTP = "club.garvanix.SHARED_PREF.OTP";
    public static final String SHARED_PREF_TICKET = "club.garvanix.SHARED_PREF.TICKET";
    public static final String SHARED_PREF_WALLET = "club.garvanix.SHARED_PREF.WALLET";
    public static final String SHARED_PREF_GROUPS = "club.garvanix.SHARED_PREF.GROUPS";
    public static final String SHARED_PREF_SELECTED_GROUPS = "club.garvanix.SHARED_PREF.SELECTED_GROUPS";
    public static final String SHARED_PREF_CLUB_SETTING = "club.garvanix.SHARED_PREF.CLUB_SETTING";
    public static final String SHARED_PREF_ACCESS_NUMBER_SETTING = "club.garvanix.SHARED_PREF.ACCESS_NUMBER_SETTING";
    public static final String SHARED_PREF_MOBILE_NUMBER_SETTING = "club.garvanix.SHARED_PREF.MOBILE_NUMBER_SETTING";
    public static final String SHARED_PREF_NOTIFICATION = "club.garvanix.SHARED_PREF.NOTIFICATION";
    public static final String SHARED_PREF_BUY_LOAD = "club.garvanix.SHARED_PREF.BUY_LOAD";
    public static final String SHARED_PREF_CLOCK_CONFIG = "club.garvanix.SHARED_PREF.CLOCK_CONFIG";
}
