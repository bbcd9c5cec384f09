/*
 * Walks Bulk SMS as a user would. A user with an IP group is signed in, his IP credit is set on
 * StubServer and the balance refreshed so the drawer shows the entry. Contacts are added through
 * AddContactActivity, one is deleted in ContactsActivity, and a text is sent to all of them.
 * Counts are read from button labels first, so contacts left by other tests don't break the
 * arithmetic. Other tests check that a dropped send gives the button back, and that text, name and
 * number are validated.
 */
package club.garvanix.ui.bulk_sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.TestApp;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BulkSmsTest {

    @Test
    public void contactsAreAddedListedAndDeletedAndTheTextGoesToAll() {
        // 100 credits leaves room to charge each contact one credit.
        MainActivity main = openBulkSms(100);
        TestApp.waitUntil(() -> TestApp.text(main, R.id.btnSendBulkSms).startsWith("Send to all ("));
        // Keeps only the digits of "Send to all (N)" to get the starting contact count N.
        int before = Integer.parseInt(TestApp.text(main, R.id.btnSendBulkSms).replaceAll("\\D", ""));

        TestApp.click(main, R.id.btnAddContact);
        // Peeking leaves the intent queued for TestApp.next, which consumes it. The copy kept here
        // is used later to return a result to this screen.
        Intent addIntent = shadowOf(main).peekNextStartedActivity();
        AddContactActivity add = TestApp.next(main, AddContactActivity.class);
        addContact(add, "Rosa Bulk", "09175550201");
        addContact(add, "Lito Bulk", "09175550202");
        // Two adds should raise the label to before + 2; polling covers an asynchronous count.
        TestApp.waitUntil(() -> TestApp.text(add, R.id.btnViewContacts).equals("View Contacts (" + (before + 2) + ")"));

        TestApp.click(add, R.id.btnViewContacts);
        Intent contactsIntent = shadowOf(add).peekNextStartedActivity();
        ContactsActivity contacts = TestApp.next(add, ContactsActivity.class);
        TestApp.waitUntil(() -> TestApp.row(contacts, R.id.recyclerView, "09175550202") != null);
        assertNotNull(TestApp.row(contacts, R.id.recyclerView, "Rosa Bulk"));
        // Deletion asks for confirmation, so the dialog's positive button is pressed before the
        // row is expected to go.
        TestApp.row(contacts, R.id.recyclerView, "09175550202").findViewById(R.id.imgDelete).performClick();
        TestApp.confirmDialog();
        TestApp.waitUntil(() -> TestApp.row(contacts, R.id.recyclerView, "09175550202") == null);
        // Robolectric does not return to the caller by itself, so the cancel result is delivered
        // by hand. The label is expected to show one contact fewer afterwards.
        shadowOf(add).receiveResult(contactsIntent, Activity.RESULT_CANCELED, null);
        TestApp.waitUntil(() -> TestApp.text(add, R.id.btnViewContacts).equals("View Contacts (" + (before + 1) + ")"));
        shadowOf(main).receiveResult(addIntent, Activity.RESULT_CANCELED, null);
        TestApp.waitUntil(() -> TestApp.text(main, R.id.btnSendBulkSms).equals("Send to all (" + (before + 1) + ")"));

        // Credit and message count are taken before sending, so only this send's effect is
        // compared.
        int credit = StubServer.credit("pedro", "IP");
        int sent = StubServer.messages().size();
        TestApp.enter(main, R.id.txtText, "pedro: Basketing at 5 PM");
        TestApp.click(main, R.id.btnSendBulkSms);
        TestApp.confirmDialog();
        TestApp.waitUntil(() -> message(ShadowDialog.getLatestDialog()).startsWith("Total Sent"));
        int total = before + 1; // 1 credit per contact for up to 160 characters
        // With before = 4, for example, total is 5 and the dialog reads "Total Sent: 5" and "Total
        // Charge: 5 IP credits".
        assertEquals("Total Sent: " + total + "\nTotal Charge: " + total + " IP credits", message(ShadowDialog.getLatestDialog()));
        assertEquals(credit - total, StubServer.credit("pedro", "IP"));
        // Only messages recorded after this send are searched, so earlier tests' messages cannot
        // satisfy the check.
        assertTrue(StubServer.messages().subList(sent, StubServer.messages().size())
                .contains(new StubServer.Sms("09175550201", "pedro: Basketing at 5 PM")));
        TextView ipBalance = ((NavigationView) main.findViewById(R.id.navView)).getHeaderView(0).findViewById(R.id.tvIpBal);
        // The drawer header's IP balance is expected to follow the charge.
        TestApp.waitUntil(() -> ipBalance.getText().toString().equals(String.valueOf(credit - total)));
    }

    @Test
    public void aSendWithoutConnectionGivesTheButtonBack() {
        // Null keeps the user's current credit.
        MainActivity main = openBulkSms(null);
        TestApp.enter(main, R.id.txtText, "pedro: No signal");
        // The send path is dropped on StubServer only inside try; finally restores it so later
        // tests can send.
        StubServer.drop("/sms_service/send_bulk_sms.php");
        try {
            TestApp.click(main, R.id.btnSendBulkSms);
            TestApp.confirmDialog();
            // The button enabled again marks the end of the failed send.
            TestApp.waitUntil(() -> main.findViewById(R.id.btnSendBulkSms).isEnabled());
        } finally {
            StubServer.drop(null);
        }
        assertEquals("No Internet Connection. Please try again...", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void contactAndTextAreChecked() {
        MainActivity main = openBulkSms(null);
        // An empty text is refused with a toast before any confirmation dialog.
        TestApp.enter(main, R.id.txtText, "");
        TestApp.click(main, R.id.btnSendBulkSms);
        TestApp.waitForToast("Please Enter Your Text Message");

        TestApp.click(main, R.id.btnAddContact);
        AddContactActivity add = TestApp.next(main, AddContactActivity.class);
        refused(add, "", "09175550203", "Name is required");
        // The name is 38 characters.
        refused(add, "A name that is longer than thirty-five", "09175550203", "Name is too long");
        refused(add, "Nena Bulk", "", "Mobile Number is required");
        // Ten digits, one short of an 11-digit local number.
        refused(add, "Nena Bulk", "0917555020", "Invalid Mobile Number");
        // Eleven digits, but the first is 1 rather than 0.
        refused(add, "Nena Bulk", "19175550203", "Invalid Mobile Number");
    }

    /** Signs pedro in with IP credits (this many, or as many as he has) and opens Bulk SMS, which the drawer shows to users with an IP group. */
    private static MainActivity openBulkSms(Integer ipCredit) {
        MainActivity main = TestApp.signedIn("pedro");
        TestApp.waitUntil(() -> TestApp.accountShown(main));
        // The credit is set before the refresh so the balance reply reports it.
        StubServer.setCredit("pedro", "IP", ipCredit != null ? ipCredit : StubServer.credit("pedro", "IP"));
        TestApp.refreshBalance(main);
        MenuItem bulkSms = ((NavigationView) main.findViewById(R.id.navView)).getMenu().findItem(R.id.nav_bulk_sms);
        // The entry turns visible only after a balance reply, so it is polled before the drawer
        // item is picked.
        TestApp.waitUntil(bulkSms::isVisible);
        TestApp.openDrawerItem(main, R.id.nav_bulk_sms);
        return main;
    }

    private static void addContact(AddContactActivity add, String name, String number) {
        TestApp.enter(add, R.id.txtContactName, name);
        TestApp.enter(add, R.id.txtMobileNumber, number);
        TestApp.click(add, R.id.btnAddContact);
        TestApp.waitForToast("Contact Added");
        // The latest toast would still read "Contact Added", so it is cleared or the next add's
        // wait would pass at once.
        org.robolectric.shadows.ShadowToast.reset();
    }

    private static void refused(AddContactActivity add, String name, String number, String toast) {
        // Cleared first, because two refusals in a row share the text "Invalid Mobile Number".
        org.robolectric.shadows.ShadowToast.reset();
        TestApp.enter(add, R.id.txtContactName, name);
        TestApp.enter(add, R.id.txtMobileNumber, number);
        TestApp.click(add, R.id.btnAddContact);
        TestApp.waitForToast(toast);
    }

    private static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        // Gives "" when the dialog has no message view, so the wait at the send can keep polling
        // instead of throwing.
        return message == null ? "" : message.getText().toString();
    }
}
