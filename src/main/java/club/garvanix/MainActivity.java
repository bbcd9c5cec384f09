/*
 * Hosts the app's main screen, a navigation drawer that swaps fragments into one container and a
 * header that shows the user's wallet balances. Each balance request builds a wallet URL from
 * stored preferences and hands it to MainViewModel, and the observers set up in onCreate react to
 * the response. A balance response is parsed, saved to shared preferences, and then pushed to the
 * header and to whichever of the home, commands or wallet fragments the activity holds.
 * Transactions from the home and commands fragments are charged through the wallet and logged
 * online, and every successful charge, wallet creation or bulk SMS triggers another balance fetch
 * so the shown credits catch up.
 */
package club.garvanix;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.data.model.Credit;
import club.garvanix.data.model.Ticket;
import club.garvanix.data.model.User;
import club.garvanix.data.pojo.CurrentPromo;
import club.garvanix.data.pojo.MobileNumber;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.ConfigSharedPreference;
import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.data.shared_pref.WalletSharedPreference;
import club.garvanix.databinding.ActivityMainBinding;
import club.garvanix.service.log.CreateLogPayload;
import club.garvanix.service.wallet.ClaimCreditPayload;
import club.garvanix.ui.bulk_sms.BulkSmsFragment;
import club.garvanix.ui.commands.CommandsFragment;
import club.garvanix.ui.contact.ContactFragment;
import club.garvanix.ui.coordinates.CoordinatesFragment;
import club.garvanix.ui.home.HomeFragment;
import club.garvanix.ui.information.AboutFragment;
import club.garvanix.ui.information.DataPrivacyPolicyFragment;
import club.garvanix.ui.information.FaqFragment;
import club.garvanix.ui.information.TermsConditionsFragment;
import club.garvanix.ui.login.LoginActivity;
import club.garvanix.ui.logs.LogsFragment;
import club.garvanix.ui.race_result.RaceResultFragment;
import club.garvanix.ui.settings.SettingsFragment;
import club.garvanix.ui.wallet.WalletFragment;
import club.garvanix.ui.weather.WeatherFragment;
import club.garvanix.util.PromoHelper;
import club.garvanix.util.ReferenceNumberUtil;
import club.garvanix.util.URLHelper;
import club.garvanix.util.UserGroupHelper;
import club.garvanix.util.WalletHelper;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Scale the content view reaches when the drawer is fully open, so at full slide it shrinks to
     * 70% of its size.
     */
    private static final float END_SCALE = 0.7f;
    private static final String TAG = "MainActivity";

    private ActivityMainBinding viewBinding;
    private MainViewModel viewModel;

    /**
     * Tracks whether the info submenu is expanded; it starts collapsed and each tap on the info
     * item flips it.
     */
    private boolean menuItemsInfoShowing = false;
    /**
     * Promo object from the latest successful balance response, or null until one arrives;
     * checkIfHasPromo and getPromoAlias read it when drawing the header.
     */
    private JSONObject promo;

    /**
     * Becomes true only after a balance response with status 0, and nothing shown here resets it;
     * while false, each drawer selection asks for the balance again.
     */
    private boolean isWalletEstablished = false;

    /**
     * Latest instances of the three fragments that receive the credits summary; each stays null
     * until its fragment is first created or restored.
     */
    private HomeFragment homeFragment;
    private CommandsFragment commandsFragment;
    private WalletFragment walletFragment;

    private AlertDialog updateAppDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setSupportActionBar(viewBinding.toolbar);

        ViewModelProvider.AndroidViewModelFactory androidViewModelFactory = new ViewModelProvider.AndroidViewModelFactory(getApplication());
        viewModel = androidViewModelFactory.create(MainViewModel.class);
        // Balance responses drive most of the screen, and a success or connection-error handler is
        // attached to each response the view model posts.
        viewModel.getFetchBalanceResponse().observe(MainActivity.this, httpResponse -> {
            httpResponse.setOnSuccessListener(() -> {
                // When wallet encryption is on, the raw body has to be decrypted before it can be
                // parsed as JSON.
                boolean isEncryptWalletEnable = WalletSharedPreference.getEncrypted(MainActivity.this);
                String response = httpResponse.getResponse();
                if (isEncryptWalletEnable) {
                    response = WalletHelper.decryptWalletResponse(MainActivity.this, response);
                }
                try {
                    JSONObject responseInObject = new JSONObject(response);
                    int status = responseInObject.getInt("status");
                    if (status == 0) { // wallet exist
                        JSONArray creditArray = responseInObject.getJSONArray("credit");
                        JSONObject jObjAccount = responseInObject.getJSONObject("account");

                        JSONArray jarrayMobilePhones = jObjAccount.getJSONArray("mobilephones");

                        // The promo field must be set before displayCredits runs below, because
                        // the header's promo suffixes read this field rather than the saved
                        // preference.
                        promo = jObjAccount.getJSONObject("promo");
                        savePromo(promo);
                        saveCredits(creditArray);
                        saveMobileNumbers(jarrayMobilePhones);
                        displayCredits();
                        displayAccountType(jObjAccount);
                        AuthSharedPreference.setAccountType(MainActivity.this, jObjAccount.getString("account_type"));
                        setDefaultSelectedGroup();
                        isWalletEstablished = true;
                        showMenuItemBulkSms();
                    } else if (status == 1) { // wallet not exist
                        // Once the wallet is created, its success observer fetches the balance
                        // again, so this handler runs a second time and should then see status 0.
                        createWallet();
                    } else if (status == 4) { // invalid account
                        // The server rejected the account, so the stored user and ticket are
                        // cleared and the login screen opens.
                        logout();
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged; saved credits, promo and mobile numbers
                    // keep their previous values.
                    e.printStackTrace();
                }
            });

            // Offline, the header still shows the credits saved by the last successful fetch.
            httpResponse.setConnectionErrorListener(() -> {
                displayCredits();
                Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            });
        });
        // Wallet creation has no body to handle; success just repeats the balance fetch, which is
        // what finishes setup.
        viewModel.getCreateWalletResponse().observe(MainActivity.this, httpResponse -> {
            httpResponse.setOnSuccessListener(MainActivity.this::fetchBalance);
        });
        // A completed charge changes the balance, so success refreshes it.
        viewModel.getTransactResponse().observe(MainActivity.this, httpResponse -> {
            httpResponse.setOnSuccessListener(MainActivity.this::fetchBalance);
        });
        // Flush responses are observed but nothing is done with them.
        viewModel.getFlushResponse().observe(MainActivity.this, httpResponse -> {
        });
        viewModel.getClaimCreditResponse().observe(MainActivity.this, httpResponse -> {
            httpResponse.setOnSuccessListener(() -> {
                Log.d(TAG, "onCreate: success");
            });
        });

        // The fetch is asynchronous, so its result may arrive after the fragment below has been
        // added, and displayCredits then reaches it through the stored field.
        fetchBalance();
        // On recreation the fragment manager restores the previous fragment, so the home fragment
        // is only added on a fresh start, and a restored fragment gets its listener again.
        if (savedInstanceState == null) {
            initHomeFragment();
            viewBinding.navView.setCheckedItem(R.id.nav_clock);
        } else {
            reattachFragment(getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        }

        // Shows the stored name first; displayAccountType later overwrites the username line with
        // the account type once the balance arrives.
        displayCurrentUser();
        initRefreshBalance();
        initTogglingOfDrawer();
        initDrawerAnimation();
        // The info submenu starts collapsed whatever state the menu had in its layout.
        showMenuItemsInfo(false);
        changeDrawerGroupTitleColor();

        initUpdateAppDialog();

        // The update dialog appears whenever the stored release date differs from the value
        // compared here, and it is built as non-cancelable so it cannot be dismissed by tapping
        // outside it.
        if (!"2024-03-24".equals(InformationSharedPreference.getReleaseDate(MainActivity.this)))
            updateAppDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same check runs on every resume, so an outdated app shows the dialog again when the
        // user returns to it.
        if (!"2024-03-24".equals(InformationSharedPreference.getReleaseDate(MainActivity.this)))
            updateAppDialog.show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_clock) {
            initHomeFragment();
            // Fragment commits run asynchronously, so the credits push waits 500 ms to give the
            // new fragment a chance to create its view first.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayCredits();
                }
            }, 500);
        } else if (id == R.id.nav_commands) {
            initCommandsFragment();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayCredits();
                }
            }, 500);
        } else if (id == R.id.nav_wallet) {
            initWalletFragment();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayCredits();
                }
            }, 500);

        } else if (id == R.id.nav_race_result) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new RaceResultFragment()).commit();
            setTitle("Race Result");
        } else if (id == R.id.nav_coordinates) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CoordinatesFragment()).commit();
            setTitle("My Coordinates");
        } else if (id == R.id.nav_weather) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new WeatherFragment()).commit();
            setTitle("Weather");
        } else if (id == R.id.nav_logs) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new LogsFragment()).commit();
            setTitle("Logs");
        } else if (id == R.id.nav_settings) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SettingsFragment()).commit();
            setTitle("Settings");
        } else if (id == R.id.nav_info) {
            // Info only expands or collapses its submenu items instead of opening a screen.
            menuItemsInfoShowing = !menuItemsInfoShowing;
            showMenuItemsInfo(menuItemsInfoShowing);
        } else if (id == R.id.nav_faq) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FaqFragment()).commit();
            setTitle("FAQs");
        } else if (id == R.id.nav_terms_and_conditions) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new TermsConditionsFragment()).commit();
            setTitle("Terms and Conditions");
        } else if (id == R.id.nav_data_privacy) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DataPrivacyPolicyFragment()).commit();
            setTitle("Data Privacy");
        } else if (id == R.id.nav_about) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AboutFragment()).commit();
            setTitle("About");
        } else if (id == R.id.nav_contact_us) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ContactFragment()).commit();
            setTitle("Contact Us");
        } else if (id == R.id.nav_bulk_sms) {
            initBulkSmsFragment();
        } else if (id == R.id.nav_logout) {
            // Logging out needs a confirmation; only the Yes button clears the session.
            new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                    .setTitle("Logout")
                    .setMessage("Do you want to logout?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            logout();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        } else if (id == R.id.nav_change_password) {
            openChangePasswordWebPage();
        }

        // The drawer stays open for info so the expanded submenu stays visible, and for logout and
        // change password, which open a dialog or a browser.
        if (id != R.id.nav_info && id != R.id.nav_logout && id != R.id.nav_change_password) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START);
        }

        // Any drawer tap retries the balance fetch until a wallet response with status 0 has been
        // handled.
        if (!isWalletEstablished) fetchBalance();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only when the drawer is closed does it offer to
        // exit.
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogTheme)
                    .setTitle("")
                    .setMessage("Do you want to exit the application?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    private void initUpdateAppDialog() {
        // Built once in onCreate and shown by onCreate and onResume; its only button opens the APK
        // link stored in InformationSharedPreference.
        updateAppDialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("App is Outdated")
                        .setMessage("Please download the latest apk and install to update the app")
                        .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openWebPage(InformationSharedPreference.getApkLink(MainActivity.this));
                            }
                        })
                        .setCancelable(false)
                        .create();
    }

    /**
     * A fresh HomeFragment is created each time, so its transaction listener has to be set again
     * before it is committed.
     */
    private void initHomeFragment() {
        homeFragment = new HomeFragment();
        // Each completed clock transaction is sent on to makeTransaction to be charged and logged.
        homeFragment.setOnTransactionCompleted((type, content, command, target, dateTime) -> {
            makeTransaction(type, content, command, target, dateTime);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, homeFragment).commit();
        setTitle("Clock");
    }

    private void initCommandsFragment() {
        commandsFragment = new CommandsFragment();
        commandsFragment.setOnTransactionCompleted((type, content, command, target, dateTime) -> {
            makeTransaction(type, content, command, target, dateTime);
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, commandsFragment).commit();
        setTitle("Commands");
    }

    /**
     * The wallet fragment can ask the activity to refresh the balance, for example after its own
     * wallet actions.
     */
    private void initWalletFragment() {
        walletFragment = new WalletFragment();
        walletFragment.setOnWalletUpdateRequired(this::fetchBalance);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, walletFragment).commit();
        setTitle("Wallet");
    }

    /**
     * Restored fragments lose their lambda listeners, so this reconnects them and updates the
     * stored fields; any other fragment type, or null, is left alone.
     */
    private void reattachFragment(Fragment fragment) {
        if (fragment instanceof HomeFragment) {
            homeFragment = (HomeFragment) fragment;
            homeFragment.setOnTransactionCompleted(this::makeTransaction);
        } else if (fragment instanceof CommandsFragment) {
            commandsFragment = (CommandsFragment) fragment;
            commandsFragment.setOnTransactionCompleted(this::makeTransaction);
        } else if (fragment instanceof WalletFragment) {
            walletFragment = (WalletFragment) fragment;
            walletFragment.setOnWalletUpdateRequired(this::fetchBalance);
        } else if (fragment instanceof BulkSmsFragment) {
            ((BulkSmsFragment) fragment).setOnBulkSmsSuccessListener(this::fetchBalance);
        }
    }

    /**
     * Bulk SMS success refreshes the balance; the fragment is not kept in a field, so it never
     * receives the credits summary.
     */
    private void initBulkSmsFragment() {
        BulkSmsFragment fragment = new BulkSmsFragment();
        fragment.setOnBulkSmsSuccessListener(this::fetchBalance);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        setTitle("Bulk SMS");
    }

    /**
     * Sends the flush request with the session ticket and the URL-encoded username; the response
     * is observed but ignored.
     */
    private void flushWallet() {
        String walletUrl = WalletSharedPreference.getWalletUrl(MainActivity.this);
        Ticket ticket = TicketSharedPreference.getTicket(MainActivity.this);
        User currentUser = AuthSharedPreference.getCurrentUser(MainActivity.this);
        String params = "flush/?" + "key=" + ticket.getTicket() + "&acct=" + URLHelper.encode(currentUser.getUsername());
        String url = walletUrl + params;
        viewModel.flush(url);
    }

    /**
     * Uses the gateway ticket rather than the session ticket, and only a debug log follows a
     * successful claim.
     */
    private void claimCredit() {
        Ticket gwTicket = TicketSharedPreference.getGwTicket(MainActivity.this);
        User currentUser = AuthSharedPreference.getCurrentUser(MainActivity.this);
        ClaimCreditPayload payload = new ClaimCreditPayload(currentUser.getUsername(), gwTicket.getTicket());
        viewModel.claimCredit("https://api.example/online_payment/claim_credit.php", payload);
    }

    /**
     * Builds the wallet charge URL from key, account and a reference number made from username,
     * type and command. When a group is chosen for the transaction it is added as the provider.
     */
    private void makeTransaction(String type, String content, String command, String target, String dateTime) {
        String selectedGroup = UserGroupHelper.getGroupForTransaction(MainActivity.this);
        String walletUrl = WalletSharedPreference.getWalletUrl(MainActivity.this);
        Ticket ticket = TicketSharedPreference.getTicket(MainActivity.this);
        User currentUser = AuthSharedPreference.getCurrentUser(MainActivity.this);
        String referenceNumber = ReferenceNumberUtil.generateReferenceNumberForClock(currentUser.getUsername(), type, command);
        String transactUrl = walletUrl + "transact/?" + "key=" + ticket.getTicket() + "&acct=" + URLHelper.encode(currentUser.getUsername()) + "&remarks=" + URLHelper.encode(referenceNumber);
        if (!selectedGroup.isEmpty()) {
            transactUrl += "&provider=" + selectedGroup;
        }
        // content must not be empty, since charAt(0) would throw; when its first character is code
        // 12 no charge is sent, but the log below is still written.
        if (content.charAt(0) != 12) {
            viewModel.transact(transactUrl);
        }
        // The log is created whether or not a charge was sent, and it records the same group used
        // for the provider.
        createLogOnline(type, content, command, target, selectedGroup, dateTime);
    }

    /**
     * Posts a log entry whose title joins command and target, e.g. command "A" and target "B" give
     * "A - B".
     */
    private void createLogOnline(String type, String content, String command, String target, String group, String dateTime) {
        int amount = 0;
        // The amount is 0 for the code-12 case or with an unlimited promo; otherwise 1 with a
        // special promo and 2 without one.
        if (content.charAt(0) != 12 && !PromoHelper.isSubscribedToUnlimitedPromo(MainActivity.this)) {
            amount = PromoHelper.isSubscribedToSpecialPromo(MainActivity.this) ? 1 : 2;
        }
        String username = AuthSharedPreference.getCurrentUser(MainActivity.this).getUsername();
        CreateLogPayload createLogPayload = new CreateLogPayload();
        createLogPayload.setUsername(username);
        createLogPayload.setProvider(group);
        createLogPayload.setType(type);
        createLogPayload.setTitle(command + " - " + target);
        createLogPayload.setCommand(command);
        createLogPayload.setTarget(target);
        createLogPayload.setContent(content);
        createLogPayload.setAmount(amount);
        createLogPayload.setDateTime(dateTime);
        viewModel.createLog("https://api.example/app_logs/create.php", createLogPayload);
    }

    /**
     * Sends the user's email, first name, last name and username, each URL-encoded, with the
     * session ticket to the wallet create endpoint.
     */
    private void createWallet() {
        String walletUrl = WalletSharedPreference.getWalletUrl(MainActivity.this);
        Ticket ticket = TicketSharedPreference.getTicket(MainActivity.this);
        User currentUser = AuthSharedPreference.getCurrentUser(MainActivity.this);
        String params = "create/?" +
                "key=" + ticket.getTicket() + "&" +
                "e=" + URLHelper.encode(currentUser.getEmail()) + "&" +
                "fn=" + URLHelper.encode(currentUser.getFirstname()) + "&" +
                "ln=" + URLHelper.encode(currentUser.getLastname()) + "&" +
                "un=" + URLHelper.encode(currentUser.getUsername());

        String url = walletUrl + params;
        viewModel.createWallet(url);
    }

    /**
     * Asks for the balance of the current user; the response goes to the first observer registered
     * in onCreate.
     */
    private void fetchBalance() {
        String walletUrl = WalletSharedPreference.getWalletUrl(MainActivity.this);
        Ticket ticket = TicketSharedPreference.getTicket(MainActivity.this);
        User currentUser = AuthSharedPreference.getCurrentUser(MainActivity.this);
        String basic_params = "balance/?" + "key=" + ticket.getTicket() + "&acct=" + URLHelper.encode(currentUser.getUsername());
        String url = walletUrl + basic_params;
        viewModel.fetchBalance(url);
    }

    /**
     * Replaces the saved credits with one entry per array element; a missing source or balance key
     * throws and aborts the rest of the success handler.
     */
    private void saveCredits(JSONArray creditArray) throws JSONException {
        List<Credit> creditList = new ArrayList<>();
        for (int i = 0; i < creditArray.length(); i++) {
            Credit credit = new Credit();
            credit.setSource(creditArray.getJSONObject(i).getString("source"));
            credit.setBalance(creditArray.getJSONObject(i).getInt("balance"));
            creditList.add(credit);
        }
        WalletSharedPreference.setCredits(MainActivity.this, creditList);
    }

    /**
     * Without a code key the saved promo gets empty code, start and end, so a previous promo is
     * cleared; with a code, start and end must also exist or this throws.
     */
    private void savePromo(JSONObject promo) throws JSONException {
        CurrentPromo currentPromo = new CurrentPromo();
        if (promo.has("code")) {
            currentPromo.setCode(promo.getString("code"));
            currentPromo.setStart(promo.getString("start"));
            currentPromo.setEnd(promo.getString("end"));
        } else {
            currentPromo.setCode("");
            currentPromo.setStart("");
            currentPromo.setEnd("");
        }

        WalletSharedPreference.setCurrentPromo(MainActivity.this, currentPromo);
    }

    /**
     * The refresh icon starts three independent requests in this order, and the balance fetch does
     * not wait for the flush or the claim to finish.
     */
    private void initRefreshBalance() {
        View navigationHeaderView = viewBinding.navView.getHeaderView(0);
        navigationHeaderView.findViewById(R.id.imgRefreshBalance).setOnClickListener(view -> {
            fetchBalance();
            flushWallet();
            claimCredit();
        });
    }

    /**
     * Redraws the header from saved credits, not from the network, so it also works offline. Each
     * row is hidden first and then shown only for a known source with a balance of at least 1.
     */
    private void displayCredits() {
        List<Credit> creditList = WalletSharedPreference.getCredits(MainActivity.this);
        View navigationHeaderView = viewBinding.navView.getHeaderView(0);
        View cbLayout = navigationHeaderView.findViewById(R.id.cbLayout);
        View jgLayout = navigationHeaderView.findViewById(R.id.jgLayout);
        View ipLayout = navigationHeaderView.findViewById(R.id.ipLayout);
        View ypLayout = navigationHeaderView.findViewById(R.id.ypLayout);

        TextView tvCbBal = navigationHeaderView.findViewById(R.id.tvCbBal);
        TextView tvJgBal = navigationHeaderView.findViewById(R.id.tvJgBal);
        TextView tvIpBal = navigationHeaderView.findViewById(R.id.tvIpBal);
        TextView tvYpBal = navigationHeaderView.findViewById(R.id.tvYpBal);
        TextView tvTotal = navigationHeaderView.findViewById(R.id.tvTotal);

        cbLayout.setVisibility(View.GONE);
        jgLayout.setVisibility(View.GONE);
        ipLayout.setVisibility(View.GONE);
        ypLayout.setVisibility(View.GONE);

        // The total adds every balance, including ones of zero or below and unknown sources,
        // although those get no row.
        int total = 0;
        String credits = "";
        for (int i = 0; i < creditList.size(); i++) {
            Credit credit = creditList.get(i);
            total += credit.getBalance();
            // Example: CB 5 and JG 0 with no promo shows only the CB row with "5", total "5", and
            // the summary "CB:5 Total:5".
            if (credit.getBalance() >= 1) {
                if (credit.getSource().equals("CB")) {
                    cbLayout.setVisibility(View.VISIBLE);
                    String content = String.valueOf(credit.getBalance());
                    tvCbBal.setText(content);
                    // With a promo for this source the row and summary get a suffix, e.g. balance
                    // 5 and alias "S3" give "5+S3".
                    if (checkIfHasPromo("CB")) {
                        content += "+" + getPromoAlias();
                        tvCbBal.setText(content);
                    }
                    credits += "CB" + ":" + content + " ";
                } else if (credit.getSource().equals("JG")) {
                    jgLayout.setVisibility(View.VISIBLE);
                    String content = String.valueOf(credit.getBalance());
                    tvJgBal.setText(content);
                    if (checkIfHasPromo("JG")) {
                        content += "+" + getPromoAlias();
                        tvJgBal.setText(content);
                    }
                    credits += "JG" + ":" + content + " ";
                } else if (credit.getSource().equals("IP")) {
                    ipLayout.setVisibility(View.VISIBLE);
                    String content = String.valueOf(credit.getBalance());
                    tvIpBal.setText(content);
                    if (checkIfHasPromo("IP")) {
                        content += "+" + getPromoAlias();
                        tvIpBal.setText(content);
                    }
                    credits += "IP" + ":" + content + " ";
                } else if (credit.getSource().equals("YP")) {
                    ypLayout.setVisibility(View.VISIBLE);
                    String content = String.valueOf(credit.getBalance());
                    tvYpBal.setText(content);
                    if (checkIfHasPromo("YP")) {
                        content += "+" + getPromoAlias();
                        tvYpBal.setText(content);
                    }
                    credits += "YP" + ":" + content + " ";
                }
            }
        }

        // The summary string is what the three fragments display, so its format here is the one
        // they show.
        tvTotal.setText(String.valueOf(total));
        credits += "Total:" + total;

        // A fragment field can be set while its fragment is not the one on screen, and each
        // non-null one still receives the summary.
        if (homeFragment != null) {
            homeFragment.displayCredits(credits);
        }

        if (commandsFragment != null) {
            commandsFragment.displayCredits(credits);
        }

        if (walletFragment != null) {
            walletFragment.displayCredits(credits);
        }
    }

    /**
     * Matches when the text before the first underscore in the promo code equals the source, e.g.
     * code "CB_x:Special3" matches "CB"; with no promo it returns false.
     */
    private boolean checkIfHasPromo(String code) {
        if (promo != null && promo.has("code")) {
            String promoCode = "";
            try {
                promoCode = promo.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // split always returns at least one element here, so index 0 is present even when the
            // code has no underscore.
            return promoCode.split("_")[0].equals(code);
        }

        return false;
    }

    /**
     * Takes the text after the last colon and turns "Special" into "S" and "Unli" into "U", e.g.
     * "CB_x:Special3" gives "S3"; any other name gives an empty alias.
     */
    private String getPromoAlias() {
        if (promo == null || !promo.has("code")) return "";
        String promoCode = "";
        try {
            promoCode = promo.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a colon the whole code counts as the promo name.
        String[] parts = promoCode.split(":");
        String promoName = parts[parts.length - 1];
        if (promoName.contains("Special")) {
            return "S" + promoName.replace("Special", "");
        } else if (promoName.contains("Unli")) {
            return "U" + promoName.replace("Unli", "");
        } else {
            return "";
        }
    }

    /**
     * Fills the header from the stored user before any network reply, and the leading space in the
     * username text is kept.
     */
    private void displayCurrentUser() {
        View navigationHeaderView = viewBinding.navView.getHeaderView(0);
        TextView tvUsername = navigationHeaderView.findViewById(R.id.tvUsername);
        TextView tvFullName = navigationHeaderView.findViewById(R.id.tvFullName);
        User currentUser = AuthSharedPreference.getCurrentUser(MainActivity.this);
        tvUsername.setText(" " + currentUser.getUsername());
        tvFullName.setText(currentUser.getFirstname() + " " + currentUser.getLastname());
    }

    /**
     * Maps the account type codes RE, ME and SP to labels; any other code leaves the parentheses
     * empty, e.g. " bob ()".
     */
    private void displayAccountType(JSONObject jsonObject) throws JSONException {
        String username = jsonObject.getString("username");
        String accountType = jsonObject.getString("account_type");
        String accountTypeText = "";
        if (accountType.equals("RE")) {
            accountTypeText = "Reseller";
        } else if (accountType.equals("ME")) {
            accountTypeText = "Player";
        } else if (accountType.equals("SP")) {
            accountTypeText = "Gateway";
        }

        View navigationHeaderView = viewBinding.navView.getHeaderView(0);
        TextView tvUsername = navigationHeaderView.findViewById(R.id.tvUsername);
        tvUsername.setText(" " + username + " (" + accountTypeText + ")");
    }

    /**
     * Chooses a default group only when none is selected yet, so a user's existing choice is kept.
     */
    private void setDefaultSelectedGroup() {
        List<String> selectedGroups = SelectedGroupSharedPreference.getSelectedGroups(MainActivity.this);

        if (selectedGroups.size() > 0) return;

        List<String> allGroups = UserGroupHelper.findAllGroups(MainActivity.this);

        // One available group is selected directly, several fall back to "Auto", and none saves
        // the list still empty.
        if (allGroups.size() == 1) {
            selectedGroups.add(allGroups.get(0));
        } else if (allGroups.size() > 1) {
            selectedGroups.add("Auto");
        }

        SelectedGroupSharedPreference.setSelectedGroups(MainActivity.this, selectedGroups);
    }

    /**
     * Syncs the stored numbers with the server's list: unlinked ones are removed first, then new
     * ones are added, so kept entries keep their flags.
     */
    private void saveMobileNumbers(JSONArray jarrayMobilePhones) throws JSONException {
        List<MobileNumber> mobileNumbers = MobileNumberSharedPreference.getMobileNumbers(MainActivity.this);
        removeNotLinkedMobileNumbers(jarrayMobilePhones, mobileNumbers);
        addLinkedMobileNumbers(jarrayMobilePhones, mobileNumbers);
        MobileNumberSharedPreference.setMobileNumbers(MainActivity.this, mobileNumbers);
    }

    /**
     * A stored number is kept only when the server array contains exactly the same string.
     */
    private void removeNotLinkedMobileNumbers(JSONArray jarrayMobilePhones, List<MobileNumber> mobileNumbers) throws JSONException {
        for (int i = 0; i < mobileNumbers.size(); i++) {
            boolean isLinked = false;
            for (int k = 0; k < jarrayMobilePhones.length(); k++) {
                if (mobileNumbers.get(i).getNumber().equals(jarrayMobilePhones.getString(k))) {
                    isLinked = true;
                    break;
                }
            }
            if (!isLinked) {
                Log.d(TAG, "removeNotLinkedMobileNumbers: " + mobileNumbers.get(i).getNumber() + " " + i);
                mobileNumbers.remove(i);
                // Removing shifts later entries down one place, so the index steps back to avoid
                // skipping the next entry.
                i--;
            }
        }
    }

    /**
     * Numbers the server lists but the phone has not stored are added and marked verified.
     */
    private void addLinkedMobileNumbers(JSONArray jarrayMobilePhones, List<MobileNumber> mobileNumbers) throws JSONException {
        for (int i = 0; i < jarrayMobilePhones.length(); i++) {
            boolean hasExist = false;
            for (int k = 0; k < mobileNumbers.size(); k++) {
                if (mobileNumbers.get(k).getNumber().equals(jarrayMobilePhones.getString(i))) {
                    hasExist = true;
                    break;
                }
            }
            if (!hasExist) {
                MobileNumber mobileNumber = new MobileNumber();
                mobileNumber.setNumber(jarrayMobilePhones.getString(i));
                mobileNumber.setVerified(true);
                // A new number is pre-checked only when nothing was stored before and the server
                // lists exactly one number.
                if (mobileNumbers.size() == 0 && jarrayMobilePhones.length() == 1)
                    mobileNumber.setChecked(true);
                mobileNumbers.add(mobileNumber);
            }
        }
    }

    /**
     * Clears the stored user and ticket before opening login, and finishing this activity keeps
     * back from returning to it.
     */
    private void logout() {
        AuthSharedPreference.destroyCurrentUser(MainActivity.this);
        TicketSharedPreference.destroyTicket(MainActivity.this);
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Appends the gateway ticket as the key parameter to the configured change-password link.
     */
    private void openChangePasswordWebPage() {
        Ticket ticket = TicketSharedPreference.getGwTicket(MainActivity.this);
        String params = "?key=" + ticket.getTicket();
        String url = ConfigSharedPreference.getChangePasswordLink(MainActivity.this) + params;
        openWebPage(url);
    }

    /**
     * First tries to open the URL in the browser component named in the string, launched as a main
     * launcher intent carrying the data URI.
     */
    private void openWebPage(String url) {
        try {
            Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
            chromeIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            chromeIntent.setData(Uri.parse(url));
            startActivity(chromeIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void initTogglingOfDrawer() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                MainActivity.this,
                viewBinding.drawerLayout,
                viewBinding.toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);

        viewBinding.drawerLayout.addDrawerListener(toggle);
        // syncState sets the toolbar icon to match the drawer's current open or closed state.
        toggle.syncState();

        viewBinding.navView.setNavigationItemSelectedListener(MainActivity.this);
    }

    /**
     * Replaces the dimming scrim with a scaling and sliding effect, so the content stays visible
     * beside the drawer.
     */
    private void initDrawerAnimation() {
        viewBinding.drawerLayout.setScrimColor(Color.TRANSPARENT);
        viewBinding.drawerLayout.setDrawerElevation(0);

        viewBinding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Example: at slideOffset 0.5, diffScaledOffset is 0.15 and the content scales to
                // 0.85; at 1 it reaches END_SCALE, 0.7.
                float diffScaledOffset = slideOffset * (1 - END_SCALE);
                float offsetScale = 1 - diffScaledOffset;
                viewBinding.content.setScaleX(offsetScale);
                viewBinding.content.setScaleY(offsetScale);

                // Moves the content by the drawer's visible width, minus half of the width lost to
                // scaling, since scaling shrinks it toward its centre. Example: drawer 300 and
                // content 1000 fully open give 300 - 150 = 150.
                float xOffset = drawerView.getWidth() * slideOffset - viewBinding.content.getWidth() * diffScaledOffset / 2;
                viewBinding.content.setTranslationX(xOffset);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }
        });
    }

    /**
     * Expanding shows the FAQ, terms, privacy and about items and points the info arrow down;
     * collapsing hides them and points it right.
     */
    private void showMenuItemsInfo(boolean show) {
        Menu menu = viewBinding.navView.getMenu();
        menu.findItem(R.id.nav_info).setIcon(show ? R.drawable.ic_baseline_keyboard_arrow_down_24 : R.drawable.ic_baseline_keyboard_arrow_right_24_black);
        menu.findItem(R.id.nav_faq).setVisible(show);
        menu.findItem(R.id.nav_terms_and_conditions).setVisible(show);
        menu.findItem(R.id.nav_data_privacy).setVisible(show);
        menu.findItem(R.id.nav_about).setVisible(show);
    }

    /**
     * Bulk SMS is offered only when UserGroupHelper reports the IP group, and this runs after each
     * successful balance response.
     */
    private void showMenuItemBulkSms() {
        Menu menu = viewBinding.navView.getMenu();
        boolean isIpGroupAvailable = UserGroupHelper.hasIpGroup(MainActivity.this);
        menu.findItem(R.id.nav_bulk_sms).setVisible(isIpGroupAvailable);
    }

    /**
     * Applies the group title style to the whole title of the "other" menu group.
     */
    private void changeDrawerGroupTitleColor() {
        Menu menu = viewBinding.navView.getMenu();
        MenuItem otherGroupMenuItem = menu.findItem(R.id.nav_other);
        SpannableString spanString = new SpannableString(otherGroupMenuItem.getTitle());
        spanString.setSpan(new TextAppearanceSpan(MainActivity.this, R.style.menu_group_title), 0, spanString.length(), 0);
        otherGroupMenuItem.setTitle(spanString);
    }

}
