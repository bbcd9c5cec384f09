/*
 * Exercises the data layer without the UI. setupConfig reads the config JSON file and fills the
 * plain and encrypted preference stores, which are read back through each store's getters. A clock
 * log inserted through LogRepository is awaited through the DAO's LiveData. A ticket is judged
 * logged in on one side of a 36-hour limit and not on the other. setUp registers the keystore
 * provider before each test so the encrypted stores can build their master key.
 */
package club.garvanix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import club.garvanix.TestApp;
import club.garvanix.data.model.ClockLog;
import club.garvanix.data.model.Group;
import club.garvanix.data.model.Ticket;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.BuyLoadSharedPreference;
import club.garvanix.data.shared_pref.ClockConfigSharedPreference;
import club.garvanix.data.shared_pref.ConfigSharedPreference;
import club.garvanix.data.shared_pref.GroupSharedPreference;
import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.data.shared_pref.NotificationSharedPreference;
import club.garvanix.data.shared_pref.OtpSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;
import club.garvanix.database.AppDatabase;
import club.garvanix.repository.LogRepository;
import club.garvanix.util.SecureSharedPreferences;
import club.garvanix.util.SetupConfiguration;
import stubs.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DataStoresTest {

    private Application app;

    @Before
    public void setUp() {
        // Without this provider the MasterKey build fails, and getSharedPreferences returns null
        // instead of a store.
        Security.addProvider(new AndroidKeyStoreProvider());
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void setupConfigFillsThePlainAndTheSecureStores() throws Exception {
        // Paths.get resolves against the JVM's working directory, so the test must run where
        // stubs/ is a direct child.
        SetupConfiguration.setupConfig(app, new JSONObject(Files.readString(Paths.get("stubs/config.json"))));

        assertNotNull(SecureSharedPreferences.getSharedPreferences(app, "club.garvanix.SHARED_PREF.CONFIG"));
        assertEquals("https://auth.example/auth/login/", ConfigSharedPreference.getLoginApi(app));
        assertEquals("garvanix-gw", ConfigSharedPreference.getGwUsername(app));
        assertEquals("ClockKey16Bytes!", ClockConfigSharedPreference.getKey(app));
        assertEquals("otp1-user", OtpSharedPreference.getOtpService1(app).getUsername());
        assertTrue(OtpSharedPreference.getOtpService2(app).isEnable());
        assertEquals("https://wallet.example/wallet/", WalletSharedPreference.getWalletUrl(app));
        assertTrue(WalletSharedPreference.getEncrypted(app));
        // get(1) is the second promo, so this depends on the stored list keeping the file's order.
        assertEquals(300, WalletSharedPreference.getPromos(app).get(1).getCredit());
        assertEquals(110, BuyLoadSharedPreference.getLoads(app).get(1).getCredit());
        assertEquals("2024-05-20", InformationSharedPreference.getReleaseDate(app));
        assertEquals(2, NotificationSharedPreference.getNotifications(app).size());
        // The access number is looked up by number; if none matches, findFirst().get() throws and
        // fails the test.
        assertEquals("JEG", AccessNumberSharedPreference.getAccessNumbers(app).stream()
                .filter(a -> a.getNumber().equals("09180000201")).findFirst().get().getGroup());

        List<Group> groups = GroupSharedPreference.getGroups(app);
        // Groups are matched by a hotline containing the number, since the group is not looked up
        // by name here.
        Group jeg = groups.stream().filter(g -> g.getHotLine().contains("09170000200")).findFirst().get();
        assertEquals("https://facebook.example/jeg", jeg.getFb());
        assertEquals("https://jeg.example", jeg.getWebsite());
    }

    @Test
    public void clockLogInsertedThroughTheRepositoryComesBackFromTheDao() {
        ClockLog log = new ClockLog();
        log.setCommand("CLOCK KEY 1234");
        log.setCel("09170000000");
        log.setResponse("CLOCKED");
        log.setCreatedAt(String.valueOf(System.currentTimeMillis()));
        // The insert may finish after this line returns, so the read below waits rather than
        // asserting at once.
        new LogRepository(app).insert(log);

        LiveData<List<ClockLog>> all = AppDatabase.getInstance(app).logDao().findAll();
        // Room's LiveData only runs its query while it has an active observer, so an empty one is
        // attached; without it getValue stays null.
        all.observeForever(logs -> {});
        // The first emission may come before the insert lands, so the wait is for a list
        // containing the command, not for any list.
        TestApp.waitUntil(() -> all.getValue() != null
                && all.getValue().stream().anyMatch(l -> "CLOCK KEY 1234".equals(l.getCommand())));
        ClockLog stored = all.getValue().stream().filter(l -> "CLOCK KEY 1234".equals(l.getCommand())).findFirst().get();
        // A positive id shows that the database assigned the key on insert.
        assertTrue(stored.getLogId() > 0);
        assertEquals("09170000000", stored.getCel());
    }

    @Test
    public void ticketIsValidFor36Hours() {
        // The pattern carries no zone, so the formatter is pinned to UTC. The time written then
        // means the same instant in any zone the test runs in.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Ticket ticket = new Ticket();
        ticket.setTicket("t-1");

        // 35 × 3,600,000 ms is 126,000,000 ms, one hour inside the 36-hour limit, so isLoggedIn
        // must be true.
        ticket.setDt(utc.format(new Date(System.currentTimeMillis() - 35 * 3600_000L)));
        TicketSharedPreference.setTicket(app, ticket);
        assertTrue(TicketSharedPreference.isLoggedIn(app));

        // 37 hours is 133,200,000 ms, one hour past the limit. The same Ticket is stored again and
        // overwrites the first, so isLoggedIn must turn false.
        ticket.setDt(utc.format(new Date(System.currentTimeMillis() - 37 * 3600_000L)));
        TicketSharedPreference.setTicket(app, ticket);
        assertFalse(TicketSharedPreference.isLoggedIn(app));
    }
}
