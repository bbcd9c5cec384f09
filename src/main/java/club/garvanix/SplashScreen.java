/*
 * Sets the app-wide night mode to always light, then opens the login screen and closes itself,
 * with no layout of its own shown in between.
 */
package club.garvanix;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import club.garvanix.ui.login.LoginActivity;

public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Always use light mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // directly start login activity
        startActivity(new Intent(SplashScreen.this, LoginActivity.class));
        // Removing this activity from the back stack means pressing back on the login screen does
        // not come back here.
        finish();
    }
}
