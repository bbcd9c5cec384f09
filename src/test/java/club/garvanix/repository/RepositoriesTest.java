/*
 * Drives LoginRepository, ValidateRepository, WalletRepository and ClockRepository with full URLs
 * against the servers StubServer starts. Each call's result comes back through a LiveData, which
 * await polls through TestApp.waitUntil. Failures are read by setting an error or connection-error
 * listener on the response after it arrives. The assertion right after relies on that listener
 * running at once. Further tests check that two clock replies arriving together both reach an
 * observer, and that a TLS server with an untrusted certificate gives a connection error.
 */
package club.garvanix.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import club.garvanix.TestApp;
import club.garvanix.service.clock.ClockResponse;
import club.garvanix.service.login.LoginResponse;
import club.garvanix.service.validate.ValidateTicketResponse;
import club.garvanix.util.AesHelper;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import stubs.StubServer;

/** The repositories as their callers use them, with full URLs, against the stub servers. */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    /**
     * Base of the auth service; the tests append login/ or validate/ and the query.
     */
    private static final String AUTH = "https://auth.example/auth/";
    private Application app;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the value current once it turns non-null. A LiveData already holding an older value
     * returns at once, so a second call on the same repository needs its own wait.
     */
    private static <T> T await(LiveData<T> data) {
        TestApp.waitUntil(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void loginKeepsGatewayAndUserTicketsApartAndReportsErrorCodes() {
        LoginRepository login = new LoginRepository(app);
        // The gateway login comes first because its ticket is the key parameter of every user
        // login below.
        login.loginGw(AUTH + "login/?service=https%3A%2F%2Fapp.example%2F&username=garvanix-gw&password=gw-secret");
        LoginResponse gw = await(login.getLoginGwResponse());
        assertTrue(gw.isSuccessful());
        assertFalse(gw.getTicket().isEmpty());
        assertTrue(gw.getDt().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The user login has its own LiveData, which stays empty after a gateway login.
        assertNull(login.getLoginResponse().getValue());

        login.login(AUTH + "login/?key=" + gw.getTicket() + "&username=juan&password=wrong");
        AtomicInteger code = new AtomicInteger();
        LoginResponse user = await(login.getLoginResponse());
        // A wrong password is expected to give an error response, whose HTTP code the listener
        // copies out; 403 here.
        user.setOnErrorResponseListener(() -> code.set(user.getErrorResponse().code()));
        assertEquals(403, code.get());
        assertTrue(login.getLoginGwResponse().getValue().isSuccessful());

        ValidateRepository validate = new ValidateRepository(app);
        login.login(AUTH + "login/?key=" + gw.getTicket() + "&username=juan&password=secret");
        // The user LiveData still holds the 403 response, so await would return it at once. The
        // wait is instead for a different object.
        TestApp.waitUntil(() -> login.getLoginResponse().getValue() != user);
        validate.validateTicket(AUTH + "validate/?ticket=" + login.getLoginResponse().getValue().getTicket());
        ValidateTicketResponse valid = await(validate.getValidateTicketResponse());
        assertEquals(0, valid.getStatus());
        assertEquals("juan", valid.getUsername());
        assertEquals("Juan", valid.getFirstname());

        // An unknown ticket on the gateway validate is expected to fail with 400, on the gateway
        // LiveData only.
        validate.validateGwTicket(AUTH + "validate/?ticket=unknown");
        ValidateTicketResponse invalid = await(validate.getValidateGwTicketResponse());
        invalid.setOnErrorResponseListener(() -> code.set(invalid.getErrorResponse().code()));
        assertEquals(400, code.get());
        // The user validate result is unchanged, so the two validate LiveData are kept apart.
        assertEquals(valid, validate.getValidateTicketResponse().getValue());
    }

    @Test
    public void walletBodyComesBackAsTextAndRefusedConnectionsAsConnectionErrors() throws Exception {
        LoginRepository login = new LoginRepository(app);
        login.loginGw(AUTH + "login/?service=x&username=garvanix-gw&password=gw-secret");
        String gw = await(login.getLoginGwResponse()).getTicket();
        login.login(AUTH + "login/?key=" + gw + "&username=maria&password=secret");
        String ticket = await(login.getLoginResponse()).getTicket();

        WalletRepository wallet = new WalletRepository(app);
        // The wallet needs a user ticket as its key, hence the two logins above.
        wallet.fetchBalance("https://wallet.example/wallet/balance/?key=" + ticket + "&acct=maria");
        String body = await(wallet.getFetchBalanceResponse()).getResponse();
        // The body is handed back as encrypted text and decrypted here with AesHelper, so the
        // repository must not parse it itself.
        JSONObject balance = new JSONObject(AesHelper.decrypt(body, "WalletIv16Bytes!", "WalletKey16Bytes"));
        assertEquals(0, balance.getInt("status"));
        assertEquals("09181234567", balance.getJSONObject("account").getJSONArray("mobilephones").getString(0));

        AtomicBoolean connectionError = new AtomicBoolean();
        // Nothing answers on this port, so the request fails to connect and the response is
        // expected to report a connection error.
        wallet.flush("https://wallet.example:9/wallet/flush/?key=" + ticket + "&acct=maria");
        await(wallet.getFlushResponse()).setConnectionErrorListener(() -> connectionError.set(true));
        assertTrue(connectionError.get());
    }

    @Test
    public void clockRepliesThatArriveTogetherAreEachDelivered() throws InterruptedException {
        ClockRepository clock = new ClockRepository(app);
        List<ClockResponse> delivered = new ArrayList<>();
        clock.getClockResponse().observeForever(delivered::add);
        // StubServer is shared across tests, so the count of clock requests it already recorded is
        // the baseline.
        int before = StubServer.clocks().size();
        // System.nanoTime makes the code different on each run.
        String url = "https://webclocking.example/api/clock/clock_wrapper.php?club=NCR&code=T" + System.nanoTime() + "&cel=";
        clock.clock(url + "09170000001");
        clock.clock(url + "09170000002");
        // both replies are in before the main thread runs again
        for (int i = 0; i < 1000 && StubServer.clocks().size() < before + 2; i++) Thread.sleep(10);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, delivered.size());
    }

    @Test
    public void aServerWhoseCertificateTheJvmDoesNotTrustIsNotAnswered() throws Exception {
        // Port 0 lets the system pick a free port. The certificate is generated here for the clock
        // host name and is not in the JVM's trust store, so the TLS handshake should fail.
        HttpsServer untrusted = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        untrusted.setHttpsConfigurator(new HttpsConfigurator(new HandshakeCertificates.Builder().heldCertificate(
                new HeldCertificate.Builder().addSubjectAlternativeName("webclocking.example").build()).build().sslContext()));
        untrusted.createContext("/", exchange -> exchange.sendResponseHeaders(200, -1));
        untrusted.start();
        try {
            ClockRepository clock = new ClockRepository(app);
            // The URL keeps the clock host name with the test server's port, so the certificate's
            // name matches and only trust can fail.
            clock.clock("https://webclocking.example:" + untrusted.getAddress().getPort() + "/api/clock/clock_wrapper.php?cel=1");
            AtomicBoolean connectionError = new AtomicBoolean();
            await(clock.getClockResponse()).setConnectionErrorListener(() -> connectionError.set(true));
            assertTrue(connectionError.get());
        } finally {
            // stop(0) closes at once, even when the test failed.
            untrusted.stop(0);
        }
    }
}
