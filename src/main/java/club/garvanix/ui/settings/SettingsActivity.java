/*
 * Sends each of four buttons to its own settings screen (groups, club, mobile numbers, access
 * numbers) with a plain explicit intent carrying no extras, and closes on the Up arrow.
 */
package club.garvanix.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import club.garvanix.databinding.ActivitySettingsBinding;

/*
    This is the hub for all settings.
    From here you can go to the individual settings pages.
 */

public class SettingsActivity extends AppCompatActivity {


    private ActivitySettingsBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivitySettingsBinding.inflate(getLayoutInflater());
        // No toolbar is set here, so the title and Up arrow apply only if the theme provides an
        // action bar; the null check covers themes without one.
        defineActionBar();
        setContentView(viewBinding.getRoot());

        viewBinding.btnGroups.setOnClickListener(view -> openGroupSettingsActivity());
        viewBinding.btnClubSettings.setOnClickListener(view -> openClubSettingsActivity());
        viewBinding.btnMobileNumbers.setOnClickListener(view -> openMobileNumbersActivity());
        viewBinding.btnAccessNumbers.setOnClickListener(view -> openAccessNumbersActivity());
    }

    /**
     * Each opener starts the new screen without finishing this one, so Back returns here.
     */
    private void openGroupSettingsActivity(){
        Intent intent = new Intent(this, GroupSettingsActivity.class);
        startActivity(intent);
    }

    private void openClubSettingsActivity(){
        Intent intent = new Intent(this, ClubSettingsActivity.class);
        startActivity(intent);
    }

    private void openMobileNumbersActivity(){
        Intent intent = new Intent(this, MobileNumbersActivity.class);
        startActivity(intent);
    }

    private void openAccessNumbersActivity(){
        Intent intent = new Intent(this, AccessNumbersActivity.class);
        startActivity(intent);
    }

    /**
     * Up finishes this screen; every menu item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        return true;
    }

    private void defineActionBar(){
        setTitle("Settings");
        if(this.getSupportActionBar()!=null){
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
