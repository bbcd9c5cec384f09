/*
 * Reads a parsed remote configuration object and spreads its sections into separate
 * SharedPreference-backed stores: auth and service endpoints with gateway credentials, clock
 * URL/key/IV, access numbers, wallpaper, info texts, contact groups, OTP services, wallet
 * settings, notifications and buy-load lists. setupConfig is the entry point; it reads each
 * section and hands it to one helper per section, and each helper builds a value or list and
 * passes it to a store setter. Every org.json getter used here throws JSONException when a key is
 * missing or has the wrong type, so a failure stops the remaining steps while stores already
 * written keep their new values. The wallet object under urls is read twice, once by setupWallet
 * and once by setupBuyLoad.
 */
package club.garvanix.util;

import android.content.Context;

import club.garvanix.data.model.Group;
import club.garvanix.data.model.Load;
import club.garvanix.data.model.Notification;
import club.garvanix.data.model.Promo;
import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.pojo.OtpService;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.BuyLoadSharedPreference;
import club.garvanix.data.shared_pref.ClockConfigSharedPreference;
import club.garvanix.data.shared_pref.ConfigSharedPreference;
import club.garvanix.data.shared_pref.GroupSharedPreference;
import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.data.shared_pref.NotificationSharedPreference;
import club.garvanix.data.shared_pref.OtpSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetupConfiguration {
    private static final String TAG = "SetupConfiguration";

    /**
     * Expects top-level keys urls, provider_with_access_numbers, access_numbers, wallpaper, info,
     * contacts, socialmedia and Notifications, and under urls the keys auth, service, yonapro,
     * otp_1, otp_2 and wallet; the first missing key ends the call with a JSONException.
     */
    public static void setupConfig(Context context, JSONObject object) throws JSONException {
        // urls config
        JSONObject jsonObjectUrls = object.getJSONObject("urls");

            // auth
            JSONObject jsonObjectAuth = jsonObjectUrls.getJSONObject("auth");
            // Each auth endpoint is this base plus a fixed path with no separator inserted, so the
            // base is expected to end with a slash; for example a url ending in /api/ gives
            // .../api/validate/ and .../api/login/.
            String baseUrl = jsonObjectAuth.getString("url");
            ConfigSharedPreference.setValidateApi(context, baseUrl + "validate/");
            ConfigSharedPreference.setLoginApi(context, baseUrl + "login/");
            // The gateway login address is built from the same login/ path as the ordinary login
            // address.
            ConfigSharedPreference.setGwLoginApi(context, baseUrl + "login/");
            ConfigSharedPreference.setRegisterLink(context, baseUrl + "register/");
            ConfigSharedPreference.setResetLink(context, baseUrl + "reset/");
            ConfigSharedPreference.setChangePasswordLink(context, baseUrl + "change/");

            // Username and password are read here but stored only after the service url is read,
            // so a missing service section leaves the previous gateway credentials in place.
            String username = jsonObjectAuth.getString("username");
            String password = jsonObjectAuth.getString("password");

            // service
            JSONObject jsonObjectService = jsonObjectUrls.getJSONObject("service");
            String serviceUrl = jsonObjectService.getString("url");

            ConfigSharedPreference.setGwUsername(context, username);
            ConfigSharedPreference.setGwPassword(context, password);
            ConfigSharedPreference.setService(context, serviceUrl);

        // yonapro config
        JSONObject jsonObjectYonapro = jsonObjectUrls.getJSONObject("yonapro");
        // The clock settings keep the url, key and IV strings exactly as sent; nothing here parses
        // or checks them.
        String clockUrl = jsonObjectYonapro.getString("url");
        String key = jsonObjectYonapro.getString("key");
        String iv = jsonObjectYonapro.getString("iv");

        ClockConfigSharedPreference.setUrl(context, clockUrl);
        ClockConfigSharedPreference.setKey(context, key);
        ClockConfigSharedPreference.setIv(context, iv);

        // providers with access number
        setupProviderWithAccessNumbers(context, object.getJSONArray("provider_with_access_numbers"));

        // access number
        setupAccessNumbers(context, object.getJSONObject("access_numbers"));

        // wallpaper
        setupWallpaper(context, object.getJSONObject("wallpaper"));

        // info
        setupInfo(context, object.getJSONObject("info"));

        // groups
        setupGroups(context, object.getJSONObject("contacts"), object.getJSONObject("socialmedia"));

        // otp
        setupOtpServices(context, jsonObjectUrls.getJSONObject("otp_1"), jsonObjectUrls.getJSONObject("otp_2"));

        // wallet
        setupWallet(context, jsonObjectUrls.getJSONObject("wallet"));

        // notifications
        saveNotifications(context, object.getJSONArray("Notifications"));

        // buy load
        setupBuyLoad(context, jsonObjectUrls.getJSONObject("wallet"));
    }

    /**
     * Copies the array's strings in order into a new list and passes that list to the store; an
     * empty array yields an empty list.
     */
    public static void setupProviderWithAccessNumbers(Context context, JSONArray jsonArrayProviders) throws JSONException {
        List<String> providers = new ArrayList<>();

        for (int i = 0; i < jsonArrayProviders.length(); i++) {
            providers.add(jsonArrayProviders.getString(i));
        }

        AccessNumberSharedPreference.setProviderWithAccessNumbers(context, providers);
    }

    /**
     * Expects a two-level object, group name to network name to array of numbers, such as
     * {"g1":{"n1":["111","222"]}}. Clearing first is what lets the per-network appends in
     * saveAccessNumbers start from nothing instead of adding to numbers saved by an earlier run.
     */
    public static void setupAccessNumbers(Context context, JSONObject jsonObjectAccessNumbers) throws JSONException {
        // clear access numbers
        AccessNumberSharedPreference.clearAccessNumbers(context);

        Iterator<String> key1 = jsonObjectAccessNumbers.keys();
        while (key1.hasNext()) {
            String g = key1.next();
            JSONObject jsonObjectNetworks = jsonObjectAccessNumbers.getJSONObject(g);

            Iterator<String> key2 = jsonObjectNetworks.keys();
            while (key2.hasNext()) {
                String n = key2.next();

                // save access number
                saveAccessNumbers(context, g, n, jsonObjectNetworks.getJSONArray(n));
            }
        }
    }

    /**
     * Reads the stored list, appends one AccessNumber per array element and writes the whole list
     * back, so each network in setupAccessNumbers costs one full read and write. With the example
     * above, both numbers are stored with group G1 and network N1, because only the group and
     * network names are upper-cased; number strings are kept as sent and duplicates are not
     * filtered.
     */
    public static void saveAccessNumbers(Context context, String group, String network, JSONArray jsonArrayAccessNumber) throws JSONException {
        List<AccessNumber> accessNumbers = AccessNumberSharedPreference.getAccessNumbers(context);

        for (int i = 0; i < jsonArrayAccessNumber.length(); i++) {
            String accessNumber = jsonArrayAccessNumber.getString(i);
            AccessNumber tempAccessNumber = new AccessNumber();
            tempAccessNumber.setNumber(accessNumber);
            tempAccessNumber.setGroup(group.toUpperCase());
            tempAccessNumber.setNetwork(network.toUpperCase());

            accessNumbers.add(tempAccessNumber);
        }

        AccessNumberSharedPreference.setAccessNumbers(context, accessNumbers);
    }

    /**
     * Stores only the wall field; other fields in the wallpaper object are ignored.
     */
    public static void setupWallpaper(Context context, JSONObject jsonObjectWallpaper) throws JSONException {
        ConfigSharedPreference.setWallpaper(context, jsonObjectWallpaper.getString("wall"));
    }

    /**
     * All four sections are fetched before any store write, so a missing section leaves every info
     * value unchanged, but a missing field inside a section can still fail after earlier setters
     * have run.
     */
    public static void setupInfo(Context context, JSONObject jsonObjectMain) throws JSONException {
        JSONObject faq = jsonObjectMain.getJSONObject("FAQ");
        JSONObject dataPrivacy = jsonObjectMain.getJSONObject("DataPrivacy");
        JSONObject termsConditions = jsonObjectMain.getJSONObject("TermsConditions");
        JSONObject about = jsonObjectMain.getJSONObject("About");

        InformationSharedPreference.setAboutText(context, about.getString("content"));
        // The key contains a space and must match Release Date exactly.
        InformationSharedPreference.setReleaseDate(context, about.getString("Release Date"));
        InformationSharedPreference.setApkLink(context, about.getString("apk"));

        // For FAQ, data privacy and terms, the content field is stored through the link setters,
        // while About's content goes to the text setter.
        InformationSharedPreference.setFaqLink(context, faq.getString("content"));
        InformationSharedPreference.setDataPrivacyLink(context, dataPrivacy.getString("content"));
        InformationSharedPreference.setTermsConditionsLink(context, termsConditions.getString("content"));
    }

    /**
     * Builds a Group only for names present in both contacts and socialmedia, compared ignoring
     * case; a name in only one of the two objects is dropped. Every contact key scans the whole
     * socialmedia key set, so if socialmedia held both Alpha and ALPHA, a contact named alpha
     * would produce two groups.
     */
    public static void setupGroups(Context context, JSONObject jsonObjectContacts, JSONObject jsonObjectSocialMedia) throws JSONException {
        List<Group> groups = new ArrayList<>();
        Iterator<String> key1 = jsonObjectContacts.keys();
        while (key1.hasNext()) {
            String g1 = key1.next();

            Iterator<String> key2 = jsonObjectSocialMedia.keys();
            while (key2.hasNext()) {
                String g2 = key2.next();

                // check if names are equal
                if (g1.equalsIgnoreCase(g2)) {
                    // Each side is fetched with its own spelling of the key, since the two
                    // spellings may differ in case.
                    JSONObject jsonObjectContact = jsonObjectContacts.getJSONObject(g1);
                    JSONObject jsonObjectSocialM = jsonObjectSocialMedia.getJSONObject(g2);

                    Group g = new Group();
                    // The hotline list is set before the loop so the loop has a list to append to;
                    // the group keeps the contacts-side spelling of its name.
                    g.setHotLine(new ArrayList<String>());

                    // hotline
                    JSONArray jsonArrayHotlines = jsonObjectContact.getJSONArray("hotline");
                    for (int i = 0; i < jsonArrayHotlines.length(); i++)
                        g.getHotLine().add(jsonArrayHotlines.getString(i));
                    g.setName(g1);
                    g.setFb(jsonObjectSocialM.getString("fb"));
                    g.setWebsite(jsonObjectContact.getString("website"));
                    groups.add(g);
                }
            }
        }

        GroupSharedPreference.setGroups(context, groups);
    }

    /**
     * Both OTP entries need url, username, password and a boolean is_enable; both objects are
     * fully read before either is stored, so a bad field in otp_2 leaves both stored services
     * unchanged.
     */
    public static void setupOtpServices(Context context, JSONObject jsonObjectOtpService1, JSONObject jsonObjectOtpService2) throws JSONException {
        OtpService otpService1 = new OtpService();
        otpService1.setUrl(jsonObjectOtpService1.getString("url"));
        otpService1.setUsername(jsonObjectOtpService1.getString("username"));
        otpService1.setPassword(jsonObjectOtpService1.getString("password"));
        otpService1.setEnable(jsonObjectOtpService1.getBoolean("is_enable"));

        OtpService otpService2 = new OtpService();
        otpService2.setUrl(jsonObjectOtpService2.getString("url"));
        otpService2.setUsername(jsonObjectOtpService2.getString("username"));
        otpService2.setPassword(jsonObjectOtpService2.getString("password"));
        otpService2.setEnable(jsonObjectOtpService2.getBoolean("is_enable"));

        OtpSharedPreference.setOtpService1(context, otpService1);
        OtpSharedPreference.setOtpService2(context, otpService2);
    }

    /**
     * Scalar setters and list helpers are interleaved, so a failure partway, for example a missing
     * promo_enable, leaves url, encrypted flag, IV, key, load types and promos written but the
     * promo flag and provider lists unchanged.
     */
    public static void setupWallet(Context context, JSONObject jsonObjectWallet) throws JSONException {
        WalletSharedPreference.setWalletUrl(context, jsonObjectWallet.getString("url"));
        WalletSharedPreference.setEncrypted(context, jsonObjectWallet.getBoolean("encrypted"));
        WalletSharedPreference.setIv(context, jsonObjectWallet.getString("iv"));
        WalletSharedPreference.setKey(context, jsonObjectWallet.getString("key"));
        saveLoadTypes(context, jsonObjectWallet.getJSONArray("load_type"));
        savePromos(context, jsonObjectWallet.getJSONArray("promo"));
        WalletSharedPreference.setPromoEnabled(context, jsonObjectWallet.getBoolean("promo_enable"));
        saveTransferFromProviders(context, jsonObjectWallet.getJSONArray("transfer_from_providers"));
        saveTransferToProviders(context, jsonObjectWallet.getJSONArray("transfer_to_providers"));
        savePromoProviders(context, jsonObjectWallet.getJSONArray("promo_provider"));
    }

    /**
     * Copies the load_type strings in array order into a new list for the wallet store.
     */
    public static void saveLoadTypes(Context context, JSONArray jsonArray) throws JSONException {
        List<String> loadTypes = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            loadTypes.add(jsonArray.getString(i));
        }

        WalletSharedPreference.setLoadTypes(context, loadTypes);
    }

    /**
     * Each promo element must be an object with name, credit and description; credit is read with
     * getInt, so a non-numeric value aborts the whole promo list before anything is stored.
     */
    public static void savePromos(Context context, JSONArray jsonArray) throws JSONException {
        List<Promo> promos = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            Promo p = new Promo();
            p.setName(jsonArray.getJSONObject(i).getString("name"));
            p.setCredit(jsonArray.getJSONObject(i).getInt("credit"));
            p.setDescription(jsonArray.getJSONObject(i).getString("description"));
            promos.add(p);
        }

        WalletSharedPreference.setPromos(context, promos);
    }

    /**
     * Same copy pattern as saveLoadTypes, for the providers listed under transfer_from_providers.
     */
    public static void saveTransferFromProviders(Context context, JSONArray jsonArray) throws JSONException {
        List<String> providers = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            providers.add(jsonArray.getString(i));
        }

        WalletSharedPreference.setTransferFromProviders(context, providers);
    }

    /**
     * Same copy pattern, for the providers listed under transfer_to_providers.
     */
    public static void saveTransferToProviders(Context context, JSONArray jsonArray) throws JSONException {
        List<String> providers = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            providers.add(jsonArray.getString(i));
        }

        WalletSharedPreference.setTransferToProviders(context, providers);
    }

    /**
     * Same copy pattern, for the providers listed under promo_provider.
     */
    public static void savePromoProviders(Context context, JSONArray jsonArray) throws JSONException {
        List<String> providers = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            providers.add(jsonArray.getString(i));
        }

        WalletSharedPreference.setPromoProviders(context, providers);
    }

    /**
     * Each element must be an object with title and link; the list is stored only after every
     * element has been read.
     */
    public static void saveNotifications(Context context, JSONArray jsonArray) throws JSONException {
        List<Notification> notifications = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            Notification n = new Notification();
            n.setTitle(jsonArray.getJSONObject(i).getString("title"));
            n.setLink(jsonArray.getJSONObject(i).getString("link"));
            notifications.add(n);
        }

        NotificationSharedPreference.setNotifications(context, notifications);
    }

    /**
     * Receives the same wallet object as setupWallet and reads three arrays that setupWallet does
     * not touch: load, e-wallets and provider.
     */
    public static void setupBuyLoad(Context context, JSONObject jsonObjectWallet) throws JSONException {
        setLoads(context, jsonObjectWallet.getJSONArray("load"));
        setEWallets(context, jsonObjectWallet.getJSONArray("e-wallets"));
        setLoadProviders(context, jsonObjectWallet.getJSONArray("provider"));
    }

    /**
     * Each load element must be an object with name plus integer credit and amount; the list
     * reaches the store only if every element parses.
     */
    public static void setLoads(Context context, JSONArray jsonArray) throws JSONException {
        List<Load> loads = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            Load l = new Load();
            l.setName(jsonArray.getJSONObject(i).getString("name"));
            l.setCredit(jsonArray.getJSONObject(i).getInt("credit"));
            l.setAmount(jsonArray.getJSONObject(i).getInt("amount"));

            loads.add(l);
        }

        BuyLoadSharedPreference.setLoads(context, loads);
    }

    /**
     * Copies the e-wallets strings in array order into a new list for the buy-load store.
     */
    public static void setEWallets(Context context, JSONArray jsonArray) throws JSONException {
        List<String> eWallets = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            eWallets.add(jsonArray.getString(i));
        }

        BuyLoadSharedPreference.setEWallets(context, eWallets);
    }

    /**
     * Copies the provider strings in array order into a new list for the buy-load store.
     */
    public static void setLoadProviders(Context context, JSONArray jsonArray) throws JSONException {
        List<String> providers = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            providers.add(jsonArray.getString(i));
        }

        BuyLoadSharedPreference.setProviders(context, providers);
    }
}
