/*
 * Robolectric tests for the wallet screen's options: load sharing, transfer between providers,
 * reseller enrollment, buying load through a checkout page, and availing a promo. Other tests
 * cover refusals for empty input and low balance, and SMS commands sent while signed out. wallet
 * starts the stub server, sets the user's CB credit, signs in, waits for the account and opens the
 * wallet. Each test then picks an option in spinnerWalletOptions, fills the form and confirms a
 * dialog. Results are read from the stub server's credits, messages and logs, from toasts, and
 * from the app's log database.
 */
package club.garvanix.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import club.garvanix.data.model.ClockLog;
import club.garvanix.database.AppDatabase;
import club.garvanix.ui.login.LoginActivity;
import club.garvanix.ui.settings.AccessNumbersActivity;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Signs in after giving the user these CB credits, and opens the wallet from the drawer. */
    private static MainActivity wallet(String user, int cb) {
        // Started first, since the credit is set on the stub server before the app signs in.
        StubServer.start();
        StubServer.setCredit(user, "CB", cb);
        MainActivity main = TestApp.signedIn(user);
        // The wallet is opened only once the account is shown.
        TestApp.waitUntil(() -> TestApp.accountShown(main));
        TestApp.openDrawerItem(main, R.id.nav_wallet);
        return main;
    }

    @Test
    public void shareLoadMovesCreditsTextsTheTargetAndLogs() {
        MainActivity main = wallet("pedro", 100);
        // maria's CB credit before the share; the expected receipt and final balance add 7 to it.
        int mariaBefore = StubServer.credit("maria", "CB");
        TestApp.choose(main, R.id.spinnerWalletOptions, "Load Sharing");
        // Choosing Load Sharing must show its form.
        assertTrue(main.findViewById(R.id.layoutLoadSharing).isShown());
        TestApp.choose(main, R.id.spinnerProvider, "CB");
        TestApp.enter(main, R.id.txtTarget, "maria");
        TestApp.enter(main, R.id.txtAmount, "7");
        TestApp.click(main, R.id.btnLoadShare);
        TestApp.confirmDialog();

        // the receipt goes to maria's linked number through the gateway
        TestApp.waitUntil(() -> StubServer.messages().stream().anyMatch(m -> m.to().equals("09181234567")
                && m.text().startsWith("You have received 7 CB credits from pedro. Your new balance is " + (mariaBefore + 7) + " CB")));
        // pedro had 100 and shared 7: 100 - 7 = 93.
        assertEquals(93, StubServer.credit("pedro", "CB"));
        assertEquals(mariaBefore + 7, StubServer.credit("maria", "CB"));
        // the balance is fetched again and shown
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvTotalCredits).contains("CB:93"));
        // the load log
        AtomicReference<List<ClockLog>> logs = new AtomicReference<>();
        // observeForever needs no lifecycle owner; each list emitted is stored so the wait reads
        // the latest one.
        AppDatabase.getInstance(main.getApplication()).logDao().findAll().observeForever(logs::set);
        TestApp.waitUntil(() -> logs.get() != null && logs.get().stream().anyMatch(l -> l.getCommand().equals("Share Load")
                && l.getCel().equals("maria") && l.getResponse().startsWith("CB: Shared 7 CB credits to maria")));
    }

    @Test
    public void emptyInputsAndTooLittleBalanceAreRefused() {
        // Only 10 CB credits, so sharing 11 exceeds the balance.
        MainActivity main = wallet("pedro", 10);
        TestApp.choose(main, R.id.spinnerWalletOptions, "Load Sharing");
        TestApp.click(main, R.id.btnLoadShare);
        // Nothing is chosen or entered yet.
        TestApp.waitForToast("Please Provide Input");

        TestApp.choose(main, R.id.spinnerProvider, "CB");
        TestApp.enter(main, R.id.txtTarget, "maria");
        TestApp.enter(main, R.id.txtAmount, "11");
        TestApp.click(main, R.id.btnLoadShare);
        TestApp.confirmDialog();
        TestApp.waitForToast("Not Enough Balance");

        TestApp.choose(main, R.id.spinnerWalletOptions, "Transfer Load");
        TestApp.click(main, R.id.btnTransfer);
        // No amount is entered.
        TestApp.waitForToast("Please provide amount");

        TestApp.choose(main, R.id.spinnerWalletOptions, "Avail Promo");
        TestApp.choose(main, R.id.spinnerAvailPromoProvider, "CB");
        TestApp.click(main, R.id.btnAvailPromo);
        // The promo left selected by default is refused with 10 credits.
        TestApp.waitForToast("Not Enough Balance");
        // None of the refused actions changed pedro's credit.
        assertEquals(10, StubServer.credit("pedro", "CB"));
    }

    @Test
    public void transferLoadMovesCreditsBetweenProviders() {
        // Started here as well as in wallet, because maria's JG credit is set and her IP credit
        // read before wallet runs.
        StubServer.start();
        StubServer.setCredit("maria", "JG", 30);
        int ipBefore = StubServer.credit("maria", "IP");
        // CB is set to 0; the transfer draws on JG, 30 - 5 = 25.
        MainActivity main = wallet("maria", 0);
        TestApp.choose(main, R.id.spinnerWalletOptions, "Transfer Load");
        TestApp.choose(main, R.id.spinnerTransferFrom, "JG");
        TestApp.choose(main, R.id.spinnerTransferTo, "IP");
        TestApp.enter(main, R.id.txtTransferAmount, "5");
        TestApp.click(main, R.id.btnTransfer);
        TestApp.confirmDialog();
        TestApp.waitForToast("Transferred 5 credits from JG to IP");
        assertEquals(25, StubServer.credit("maria", "JG"));
        assertEquals(ipBefore + 5, StubServer.credit("maria", "IP"));
        // the online log carries the transferred amount
        TestApp.waitUntil(() -> StubServer.logs().stream().anyMatch(log -> log.get("username").getAsString().equals("maria")
                && log.get("type").getAsString().equals("LOAD_TRANSFER") && log.get("amount").getAsInt() == 5));
    }

    @Test
    public void gatewayEnrollsAReseller() {
        MainActivity main = wallet("pedro", 0);
        TestApp.choose(main, R.id.spinnerWalletOptions, "Reseller Enrollment");
        TestApp.enter(main, R.id.txtUserToEnroll, "maria");
        // The rate is typed as 0.9 and comes back unchanged in the toast.
        TestApp.enter(main, R.id.txtConversionRate, "0.9");
        TestApp.click(main, R.id.btnEnroll);
        TestApp.confirmDialog();
        TestApp.waitForToast("maria is now a reseller at conversion 0.9");
    }

    @Test
    public void buyLoadOpensTheCheckoutPage() {
        MainActivity main = wallet("maria", 5);
        TestApp.choose(main, R.id.spinnerWalletOptions, "Buy Load");
        TestApp.choose(main, R.id.spinnerLoadProvider, "CB");
        TestApp.choose(main, R.id.spinnerLoad, "110 credits");
        TestApp.click(main, R.id.btnBuyLoad);
        TestApp.confirmDialog();
        WebPaymentActivity payment = TestApp.next(main, WebPaymentActivity.class);
        String url = shadowOf((WebView) payment.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL is passed as the failure message, so a wrong URL shows in the report.
        assertTrue(url, url.startsWith("http://backend.example:8080/checkout/"));
        // Opening checkout leaves the credit at 5.
        assertEquals(5, StubServer.credit("maria", "CB"));
    }

    @Test
    public void availPromoBuysThePromoWithCredits() {
        MainActivity main = wallet("maria", 50);
        TestApp.choose(main, R.id.spinnerWalletOptions, "Avail Promo");
        TestApp.choose(main, R.id.spinnerAvailPromoProvider, "CB");
        // Special5 takes 20 credits: 50 - 20 = 30, and the receipt reports 20 CB credits.
        TestApp.choose(main, R.id.spinnerPromo, "Special5");
        TestApp.click(main, R.id.btnAvailPromo);
        TestApp.confirmDialog();
        // String.valueOf keeps the check from throwing while no toast has been shown yet.
        TestApp.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Promo Special5 is active"));
        assertEquals(30, StubServer.credit("maria", "CB"));
        // the receipt to her own number tells the promo's credits
        TestApp.waitUntil(() -> StubServer.messages().stream().anyMatch(m -> m.to().equals("09181234567")
                && m.text().startsWith("You have received 20 CB credits from maria.")));
        // the next balance brings the promo: the credits show it, and so does the wallet when opened again
        TestApp.waitUntil(() -> TestApp.text(main, R.id.tvTotalCredits).contains("CB:30+S5"));
        TestApp.openDrawerItem(main, R.id.nav_wallet);
        // (?s) lets .* cross line breaks; the promo line must hold an id of the form CB_, digits,
        // _ and four digits, then :Special5 and a Start line.
        assertTrue(TestApp.text(main, R.id.tvCurrentPromo).matches("(?s)Current Promo: CB_\\d+_\\d{4}:Special5\nStart: .*"));
    }

    @Test
    public void availPromoWithoutConnectionGivesTheButtonBack() {
        MainActivity main = wallet("maria", 50);
        TestApp.choose(main, R.id.spinnerWalletOptions, "Avail Promo");
        TestApp.choose(main, R.id.spinnerAvailPromoProvider, "CB");
        // Dropping the share path makes the promo request fail; the button must be enabled again
        // after the No Internet toast.
        StubServer.drop("/wallet/share/");
        try {
            TestApp.click(main, R.id.btnAvailPromo);
            TestApp.confirmDialog();
            TestApp.waitForToast("No Internet");
            assertTrue(main.findViewById(R.id.btnAvailPromo).isEnabled());
        } finally {
            StubServer.drop(null);
        }
    }

    @Test
    public void signedOutSharesAndAsksBalanceBySms() {
        MainActivity main = wallet("maria", 40);
        // Logs out through the drawer's logout item; after the dialog is confirmed, LoginActivity
        // opens.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_logout));
        TestApp.confirmDialog();
        LoginActivity login = TestApp.next(main, LoginActivity.class);
        // SMS and phone state are granted and one active subscription with id 1 is set, so texts
        // go through that subscription's SmsManager.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE);
        shadowOf(main.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(List.of(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo()));
        // Opens the wallet from the login screen's drawer; the idle runs the queued main-thread
        // work that shows it.
        login.onNavigationItemSelected(((NavigationView) login.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_wallet));
        shadowOf(Looper.getMainLooper()).idle();

        // the access number to text is chosen from the wallet's link
        TestApp.click(login, R.id.tvAccessNumbers);
        AccessNumbersActivity numbers = TestApp.next(login, AccessNumbersActivity.class);
        View row = TestApp.row(numbers, R.id.rvAccessNumbers, "09170000101");
        // Enabling this access number makes it the destination of the wallet's texts.
        row.findViewById(R.id.switchEnable).performClick();

        TestApp.choose(login, R.id.spinnerWalletOptions, "Load Sharing");
        TestApp.choose(login, R.id.spinnerProvider, "CB");
        TestApp.enter(login, R.id.txtTarget, "09181234567");
        TestApp.enter(login, R.id.txtAmount, "5");
        // Signed out, sharing sends the command by SMS to the access number, with no dialog to
        // confirm.
        TestApp.click(login, R.id.btnLoadShare);
        ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(1));
        assertEquals("09170000101", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("CB LOAD 09181234567 5", sms.getLastSentTextMessageParams().getText());

        // Choosing Balance Inquiry sends the balance SMS at once, without a button press.
        TestApp.choose(login, R.id.spinnerWalletOptions, "Balance Inquiry");
        assertEquals("09170000101", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("CB BAL", sms.getLastSentTextMessageParams().getText());
        // Neither text changed maria's credit on the stub server.
        assertEquals(40, StubServer.credit("maria", "CB"));
    }
}
