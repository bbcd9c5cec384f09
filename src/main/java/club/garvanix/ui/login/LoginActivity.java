/*
 * Runs the login screen: a navigation drawer that swaps fragments into one container, plus the
 * whole sign-in flow. Configuration comes from an encrypted remote file, which is decrypted and
 * stored through SetupConfiguration. loginGw then signs in with gateway credentials taken from
 * that stored config to get a gateway ticket. A user sign-in passes that gateway ticket as its key
 * to get a user ticket, and the user ticket is validated before the user is saved and MainActivity
 * is opened. Each step reads what the previous one stored in shared preferences, so the config
 * must be stored before the gateway login runs, and a gateway ticket must exist before a user
 * login can be sent.
 */
package club.garvanix.ui.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import club.garvanix.MainActivity;
import club.garvanix.R;
import club.garvanix.data.model.Ticket;
import club.garvanix.data.model.User;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.AuthSharedPreference;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.data.shared_pref.ConfigSharedPreference;
import club.garvanix.data.shared_pref.InformationSharedPreference;
import club.garvanix.data.shared_pref.MobileNumberSharedPreference;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;
import club.garvanix.data.shared_pref.TicketSharedPreference;
import club.garvanix.databinding.ActivityLoginBinding;
import club.garvanix.ui.commands.CommandsFragment;
import club.garvanix.ui.common.HttpTextReaderHelper;
import club.garvanix.ui.contact.ContactFragment;
import club.garvanix.ui.home.HomeFragment;
import club.garvanix.ui.information.AboutFragment;
import club.garvanix.ui.information.DataPrivacyPolicyFragment;
import club.garvanix.ui.information.FaqFragment;
import club.garvanix.ui.information.TermsConditionsFragment;
import club.garvanix.ui.notification.NotificationActivity;
import club.garvanix.ui.wallet.WalletFragment;
import club.garvanix.util.AesHelper;
import club.garvanix.util.AppConfig;
import club.garvanix.util.SecureSharedPreferences;
import club.garvanix.util.SetupConfiguration;
import club.garvanix.util.URLHelper;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "LoginActivity";
    /**
     * Requested together by the launcher whenever the Clock, Commands or Wallet screen is opened
     * and any of these is not yet granted.
     */
    private final String[] SMS_PERMISSIONS = new String[]{
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_PHONE_STATE,
    };

    private ActivityLoginBinding viewBinding;
    private LoginViewModel viewModel;

    /**
     * Tracks whether the FAQ, terms, privacy and about items are expanded under the info entry;
     * each tap on that entry flips it.
     */
    private boolean menuItemsInfoShowing = false;

    /**
     * Scale the content view shrinks to when the drawer is fully open; see onDrawerSlide for the
     * arithmetic.
     */
    private static final float END_SCALE = 0.7f;
    private ActivityResultLauncher<String[]> multiplePermissionActivityResultLauncher;
    private ActivityResultContracts.RequestMultiplePermissions requestMultiplePermissionsContract;
    /**
     * Replaced on every call to initFragmentLogin, and used by the config callback to refresh the
     * wallpaper and notification count, so it must be set before any config fetch completes.
     */
    private LoginFragment loginFragment;
    private AlertDialog updateAppDialog;
    /**
     * Set only by the update-app menu action so that the next successful config load shows a
     * confirmation toast once.
     */
    private boolean notifyConfigUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflate layout
        viewBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // init viewModel
        ViewModelProvider.AndroidViewModelFactory viewModelFactory =
                new ViewModelProvider.AndroidViewModelFactory(getApplication());
        viewModel = viewModelFactory.create(LoginViewModel.class);
        // A 400 answer to gateway-ticket validation means the stored gateway ticket is rejected,
        // so the config is fetched again, which also signs in to the gateway again.
        viewModel.getValidateGwTicketResponse().observe(this, response -> {
            response.setOnErrorResponseListener(() -> {
                if (response.getErrorResponse().code() == 400) {
                    getEncryptedConfig();
                }
            });
        });

        viewModel.getValidateTicketResponse().observe(this, response -> {
            response.setOnSuccessListener(() -> {
                // Only status 0 counts as a valid user ticket; any other status on a success
                // response leaves the user on this screen with no message.
                if (response.getStatus() == 0) {
                    User user = new User();
                    user.setUsername(response.getUsername());
                    user.setFirstname(response.getFirstname());
                    user.setLastname(response.getLastname());
                    user.setEmail(response.getEmail());

                    // A different user than the last one on this device gets the saved groups,
                    // access numbers, clubs and mobile numbers cleared, so one user's selections
                    // never carry over to another.
                    if (!AuthSharedPreference.getLastUser(LoginActivity.this).equals(user.getUsername()))
                        destroySettingOfLastUser();

                    // begin setup current user
                    AuthSharedPreference.setCurrentUser(LoginActivity.this, user);
                    AuthSharedPreference.setLastUser(LoginActivity.this, user.getUsername());
                    openMainActivity();
                }
            });

            response.setOnErrorResponseListener(() -> {
                if (response.getErrorResponse().code() == 400) {
                    Toast.makeText(LoginActivity.this, "Ticket is not valid",
                            Toast.LENGTH_SHORT).show();
                }
            });
        });

        // Only success is handled here; a failed gateway login leaves the old gateway ticket, or
        // none, in place.
        viewModel.getLoginGwResponse().observe(this, response -> {
            response.setOnSuccessListener(() -> {
                Ticket ticket = new Ticket();
                ticket.setTicket(response.getTicket());
                ticket.setDt(response.getDt());
                TicketSharedPreference.setGwTicket(LoginActivity.this, ticket);
            });
        });

        viewModel.getLoginResponse().observe(this, response -> {
            response.setOnSuccessListener(() -> {
                Ticket ticket = new Ticket();
                ticket.setTicket(response.getTicket());
                ticket.setDt(response.getDt());
                // The user ticket must be stored before validateTicket runs, because that method
                // reads it back from preferences.
                TicketSharedPreference.setTicket(LoginActivity.this, ticket);
                validateTicket();
            });

            response.setOnErrorResponseListener(() -> {
                if (response.getErrorResponse().code() == 403) {
                    Toast.makeText(LoginActivity.this, "Incorrect Username or Password",
                            Toast.LENGTH_SHORT).show();
                }

                // A 400 answer is treated as a stale gateway ticket: the config is reloaded, which
                // gets a new one, and the user has to press sign in again.
                if (response.getErrorResponse().code() == 400) {
                    Toast.makeText(LoginActivity.this,
                            "An Error Has Occurred. Try Again",
                            Toast.LENGTH_SHORT).show();
                    getEncryptedConfig();
                }
            });
        });

        // With no valid gateway ticket, the config is fetched at once on Android 10 and lower. On
        // newer versions the fetch waits 10000 ms, and it is skipped if the encrypted ticket
        // preferences cannot be opened by then.
        if (!TicketSharedPreference.isGwTicketValid(this)) {
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SecureSharedPreferences.getSharedPreferences(LoginActivity.this,
                                AppConfig.SHARED_PREF_TICKET) != null)
                            getEncryptedConfig();
                    }
                },10000);
            }else{
                getEncryptedConfig();

            }
        }
        // Runs even right after a fetch was scheduled; with no stored gateway ticket it returns
        // without a request.
        validateGwTicket();

        // init toolbar
        setSupportActionBar(viewBinding.toolbar);

        // init navigation drawer
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, viewBinding.drawerLayout, viewBinding.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close
        );
        viewBinding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        viewBinding.navView.setNavigationItemSelectedListener(this);

        // init fragment login
        initFragmentLogin(false);
        initDrawerAnimation();
        initSmsPermissionLauncher();
        initUpdateAppDialog();
    }

    /**
     * Home and Login reuse the login fragment with a different first view. Content screens replace
     * the fragment and show the action bar. The info entry only expands or collapses its
     * sub-items.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_home) {
            initFragmentLogin(false);
        } else if (itemId == R.id.nav_login) {
            initFragmentLogin(true);
        } else if (itemId == R.id.nav_clock) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new HomeFragment())
                    .commit();
            setTitle("Clock");
            // The Clock, Commands and Wallet screens send SMS, so their permissions are asked for
            // as soon as the screen is opened.
            askSmsPermissions();
        } else if (itemId == R.id.nav_commands) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new CommandsFragment())
                    .commit();
            setTitle("Commands");
            askSmsPermissions();
        } else if (itemId == R.id.nav_wallet) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new WalletFragment())
                    .commit();
            setTitle("Wallet");
            askSmsPermissions();
        } else if (itemId == R.id.nav_info) {
            menuItemsInfoShowing = !menuItemsInfoShowing;
            showMenuItemsInfo(menuItemsInfoShowing);
        } else if (itemId == R.id.nav_faq) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new FaqFragment())
                    .commit();
            setTitle("FAQs");
        } else if (itemId == R.id.nav_terms_and_conditions) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new TermsConditionsFragment())
                    .commit();
            setTitle("Terms and Conditions");
        } else if (itemId == R.id.nav_data_privacy) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new DataPrivacyPolicyFragment())
                    .commit();
            setTitle("Data Privacy");
        } else if (itemId == R.id.nav_about) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new AboutFragment())
                    .commit();
            setTitle("About");
        } else if (itemId == R.id.nav_contact_us) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, new ContactFragment())
                    .commit();
            setTitle("Contact Us");
        } else if (itemId == R.id.nav_update_app) {
            Context context = this;
            // Confirming does not install anything here: it reloads the remote config, and the
            // flag makes the success toast appear when that load ends.
            new AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle("Update App")
                    .setMessage("Do you want to update the app?")
                    .setPositiveButton("Yes", (dialog, which) -> {
                        Toast.makeText(context, "Please wait...", Toast.LENGTH_SHORT).show();
                        notifyConfigUpdated = true;
                        getEncryptedConfig();
                    })
                    .setNegativeButton("No", null)
                    .show();
        }

        // handle navigation drawer open/close
        if (itemId != R.id.nav_update_app) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START);
        }

        // show action bar for content screens
        if (itemId != R.id.nav_info &&
                itemId != R.id.nav_home &&
                itemId != R.id.nav_login &&
                itemId != R.id.nav_update_app) {
            getSupportActionBar().show();
        }

        return true;
    }

    /**
     * A stored login skips this screen. Otherwise any partial ticket or user data left behind is
     * wiped, so a half-finished sign-in never counts as logged in.
     */
    @Override
    protected void onStart() {
        if (TicketSharedPreference.isLoggedIn(this)) {
            openMainActivity();
        } else {
            TicketSharedPreference.destroyTicket(this);
            AuthSharedPreference.destroyCurrentUser(this);
        }
        super.onStart();
    }

    private void initUpdateAppDialog() {
        // Shown by the config callback when the stored release date does not match the value in
        // the code. It cannot be dismissed by back or an outside tap, and its only button opens
        // the APK link from the config.
        updateAppDialog = new AlertDialog.Builder(this)
                .setTitle("App is Outdated")
                .setMessage("Please download the latest apk and install to update the app")
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openWebPage(InformationSharedPreference.getApkLink(LoginActivity.this));
                    }
                }).setCancelable(false)
                .create();
    }

    /**
     * Every call builds a new fragment, so all of its listeners have to be attached again here;
     * the flag picks the checked drawer item and what the fragment shows first.
     */
    private void initFragmentLogin(boolean showLogin) {
        // add fragment
        loginFragment = LoginFragment.newInstance(showLogin);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, loginFragment)
                .commit();

        getSupportActionBar().hide();
        viewBinding.navView.setCheckedItem(showLogin ? R.id.nav_login : R.id.nav_home);

        // A gateway ticket check is started alongside the login, but login itself uses whatever
        // gateway ticket is stored at that moment.
        loginFragment.setOnSignInClickedListener((username, password) -> {
            validateGwTicket();
            login(username, password);
        });

        loginFragment.setOnSignUpClickedListener(() -> {
            Ticket ticket = TicketSharedPreference.getGwTicket(this);
            // With no gateway ticket yet, the config is loaded instead and the click does nothing
            // more; the user has to tap again once it finishes.
            if (ticket == null) {
                getEncryptedConfig();
                return;
            }
            validateGwTicket();
            String gwTicket = ticket.getTicket();
            String registerLink = ConfigSharedPreference.getRegisterLink(this);
            // The gateway ticket is added unencoded as the key parameter of the stored register
            // link.
            openWebPage(registerLink+"?key="+gwTicket);
        });

        loginFragment.setOnForgotPasswordClickedListener(() -> {
            Ticket ticket = TicketSharedPreference.getGwTicket(this);
            if (ticket == null) {
                getEncryptedConfig();
                return;
            }
            validateGwTicket();
            String gwTicket = ticket.getTicket();
            String resetLink = ConfigSharedPreference.getResetLink(this);
            openWebPage(resetLink+"?key="+gwTicket);
        });

        loginFragment.setOnMenuClickedListener(() -> viewBinding.drawerLayout.openDrawer(GravityCompat.START));
        loginFragment.setOnShowLoginClickedListener(() -> viewBinding.navView.setCheckedItem(R.id.nav_login));
        loginFragment.setOnNotificationClickListener(() -> {
            // Notifications need a gateway ticket too, so without one the config load is started
            // and the screen is not opened.
            if (TicketSharedPreference.getGwTicket(this) == null) {
                getEncryptedConfig();
                return;
            }

            openNotificationActivity();
        });
    }

    private void loginGw() {
        String loginGwApi = ConfigSharedPreference.getGwLoginApi(this);
        String serviceUrl = ConfigSharedPreference.getService(this);
        String gwUser = ConfigSharedPreference.getGwUsername(this);
        String gwPass = ConfigSharedPreference.getGwPassword(this);
        // Every value read from the stored config is URL-encoded before being added as a query
        // parameter of the gateway login call.
        String url = loginGwApi+"?service="+URLHelper.encode(serviceUrl)+"&username="+URLHelper.encode(gwUser)+
                "&password="+URLHelper.encode(gwPass);

        viewModel.loginGw(url);
    }

    private void login(String username, String password) {
        // No gateway ticket means the credentials cannot be sent, so the config is reloaded; that
        // signs in to the gateway, and the user must submit again.
        Ticket ticket = TicketSharedPreference.getGwTicket(this);
        if (ticket == null) {
            getEncryptedConfig();
            return;
        }
        String gwTicket = ticket.getTicket();
        String loginApi = ConfigSharedPreference.getLoginApi(this);
        String url = loginApi+"?key="+gwTicket+"&username="+URLHelper.encode(username)+
                "&password="+URLHelper.encode(password);

        viewModel.login(url);
    }

    private void validateTicket() {
        // Called only from the login success handler just after the user ticket was stored, so the
        // stored ticket is present here.
        String ticket = TicketSharedPreference.getTicket(this).getTicket();
        String validateApi = ConfigSharedPreference.getValidateApi(this);
        String url = validateApi+"?ticket="+ticket;
        viewModel.validateTicket(url);
    }

    private void validateGwTicket() {
        Ticket ticket = TicketSharedPreference.getGwTicket(this);
        // The gateway and user tickets are checked against the same validate endpoint, but their
        // results go to separate observers.
        if (ticket == null) return;
        String validateApi = ConfigSharedPreference.getValidateApi(this);
        String url = validateApi+"?ticket="+ticket.getTicket();
        viewModel.validateGwTicket(url);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so back from MainActivity does
        // not return here.
        finish();
    }

    private void openNotificationActivity() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    /**
     * Tries the named browser package first. If that component is not installed,
     * ActivityNotFoundException falls back to a plain view intent that any browser can handle.
     */
    private void openWebPage(String url) {
        try {
            Intent chromeIntent = new Intent(Intent.ACTION_MAIN);
            chromeIntent.setComponent(ComponentName
                    .unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            chromeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            chromeIntent.setData(Uri.parse(url));
            startActivity(chromeIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private void getEncryptedConfig() {
        String url = "https://app-config.example/config/config.json";
        // Only the first item of the fetched text is used. An empty result, a decryption failure
        // or bad JSON all end in the catch block with a generic toast and no config change.
        HttpTextReaderHelper.fetchTextFromHttp(this, url, values -> {
            try {
                // decrypt the first item
                String decrypted = AesHelper.decrypt(values.get(0));
                JSONObject config = new JSONObject(decrypted);

                // setup config and login
                SetupConfiguration.setupConfig(this, config);
                loginGw();
                loginFragment.setupWallpaper();
                loginFragment.initNotificationCount();

                if (notifyConfigUpdated) {
                    Toast.makeText(this, "App Updated Successfully", Toast.LENGTH_SHORT).show();
                    notifyConfigUpdated = false;
                }

                String closestDate = InformationSharedPreference.getReleaseDate(this);
                // The outdated dialog appears after every config load whose stored release date
                // differs from the value in the code.
                if (!"2024-03-24".equals(closestDate)) updateAppDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "An Error Has Occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each list is overwritten with an empty one rather than removed.
     */
    private void destroySettingOfLastUser() {
        Context context = this;
        SelectedGroupSharedPreference.setSelectedGroups(context, new ArrayList<>());
        AccessNumberSharedPreference.setSelectedAccessNumbers(context, new ArrayList<>());
        ClubSettingSharedPreference.setClubs(context, new ArrayList<>());
        MobileNumberSharedPreference.setMobileNumbers(context, new ArrayList<>());
    }

    private void initDrawerAnimation() {
        viewBinding.drawerLayout.setScrimColor(Color.TRANSPARENT);
        viewBinding.drawerLayout.setDrawerElevation(0f);
        viewBinding.drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The content shrinks and slides with the drawer. At slideOffset 0.5 the reduction
                // is 0.5 * 0.3 = 0.15, so the scale is 0.85. With a 300 px drawer and 1000 px
                // content, the shift is 150 - 1000 * 0.15 / 2 = 75 px. Fully open gives scale 0.7
                // and 300 - 150 = 150 px.
                final float diffScaledOffset = slideOffset * (1 - END_SCALE);
                final float offsetScale = 1 - diffScaledOffset;
                viewBinding.content.setScaleX(offsetScale);
                viewBinding.content.setScaleY(offsetScale);

                final float xOffsetDiff = drawerView.getWidth() * slideOffset;
                // Scaling happens around the view's center, so half the width lost to scaling is
                // taken off the shift to keep the left edge next to the drawer.
                final float xOffset = xOffsetDiff - (viewBinding.content.getWidth()*diffScaledOffset)/2;
                viewBinding.content.setTranslationX(xOffset);

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {}
        });
    }

    /**
     * The info entry's arrow icon follows the expanded state, and the four sub-items are shown or
     * hidden together with it.
     */
    private void showMenuItemsInfo(boolean show) {
        Menu navMenu = viewBinding.navView.getMenu();
        navMenu.findItem(R.id.nav_info).setIcon(show ?
                R.drawable.ic_baseline_keyboard_arrow_down_24 :
                R.drawable.ic_baseline_keyboard_arrow_right_24_black);
        navMenu.findItem(R.id.nav_faq).setVisible(show);
        navMenu.findItem(R.id.nav_terms_and_conditions).setVisible(show);
        navMenu.findItem(R.id.nav_data_privacy).setVisible(show);
        navMenu.findItem(R.id.nav_about).setVisible(show);
    }

    private void askSmsPermissions() {
        // The system dialog is launched only when at least one permission is missing, so screens
        // opened after permission is granted do not prompt again.
        if (!hasSmsPermissions(SMS_PERMISSIONS)) {
            multiplePermissionActivityResultLauncher.launch(SMS_PERMISSIONS);
        }
    }

    /**
     * Returns false for a null array and true for an empty one; it stops at the first permission
     * that is not granted.
     */
    private boolean hasSmsPermissions(String[] permissions) {
        if (permissions == null) return false;
        for (String permission: permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initSmsPermissionLauncher() {
        requestMultiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        // Registration has to happen during onCreate, before the activity is started, which is why
        // onCreate calls this method. The result map holds one entry per requested permission, so
        // any single denial triggers the toast.
        multiplePermissionActivityResultLauncher = registerForActivityResult(requestMultiplePermissionsContract,
                    result -> {
                        if (result.containsValue(false)) {
                            Toast.makeText(this, "Cannot Send SMS", Toast.LENGTH_SHORT).show();
                        }
                    }
            );
    }
}
