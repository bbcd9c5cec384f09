package club.garvanix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.security.Security;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.ui.login.LoginActivity;
import stubs.AndroidKeyStoreProvider;
import stubs.StubServer;

/** Runs the app as a user would: from the launcher, against the servers in stubs/. */
public final class TestApp {

    private TestApp() {}

    /** Installs the keystore stand-in, starts the stub servers and opens the app from SplashScreen. */
    public static LoginActivity start() {
        Security.addProvider(new AndroidKeyStoreProvider());
        StubServer.start();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        // the encrypted config is fetched 10 s after the start; then the gateway login stores its ticket
        waitUntil(() -> TicketSharedPreference.getGwTicket(login) != null);
        return login;
    }

    /** Signs in from the login screen and opens the MainActivity it starts. */
    public static MainActivity signIn(LoginActivity login, String username, String password) {
        enter(login, R.id.txtUsername, username);
        enter(login, R.id.txtPassword, password);
        click(login, R.id.btnLogin);
        return next(login, MainActivity.class);
    }

    /** Starts and signs in. */
    public static MainActivity signedIn(String username) {
        return signIn(start(), username, "secret");
    }

    /** Waits until an activity of this type is started and builds it, as the system would; other starts are passed over. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Lets the main looper and the network run until the condition holds (at most about 20 s). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a toast with exactly this text. */
    public static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void enter(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a drawer item of MainActivity, as the user does, and lets the screen start. */
    public static void openDrawerItem(MainActivity main, int itemId) {
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the refresh icon in the drawer header and waits until the balance reply shows the account again. */
    public static void refreshBalance(MainActivity main) {
        View header = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navView)).getHeaderView(0);
        ((TextView) header.findViewById(R.id.tvUsername)).setText("");
        header.findViewById(R.id.imgRefreshBalance).performClick();
        waitUntil(() -> accountShown(main));
    }

    /** True once the drawer header shows the account type, i.e. a balance reply found the wallet. */
    public static boolean accountShown(MainActivity main) {
        View header = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.navView)).getHeaderView(0);
        return ((TextView) header.findViewById(R.id.tvUsername)).getText().toString().contains("(");
    }

    /** Presses the positive button of the dialog shown last (an androidx AlertDialog) and lets it act. */
    public static void confirmDialog() {
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item with this text in a spinner, as the user does. */
    public static void choose(Activity activity, int spinnerId, String item) {
        android.widget.Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertEquals(item, spinner.getSelectedItem().toString());
    }

    /** The row of a list (RecyclerView) that shows this text, or null. */
    public static View row(Activity activity, int listId, String text) {
        android.view.ViewGroup list = activity.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return row;
        }
        return null;
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
