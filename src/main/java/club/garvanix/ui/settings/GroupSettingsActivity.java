/*
 * Lets the user choose which user groups are active, with an extra "Auto" choice, showing them
 * through GroupsAdapter and saving the choice through SelectedGroupSharedPreference. onCreate
 * loads the saved selection, builds the RecyclerView, then fills the adapter with the groups from
 * UserGroupHelper and that selection. Each switch change goes through updateSelectedGroups, which
 * edits the selection, saves it and hands the list back to the adapter so every row redraws.
 * removeSelectedAccessNumbersByGroup separately removes saved access numbers that belong to a
 * group.
 */
package club.garvanix.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;
import club.garvanix.databinding.ActivityGroupSettingsBinding;
import club.garvanix.util.UserGroupHelper;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingsActivity extends AppCompatActivity {

    private static final String TAG = "GroupSettingsActivity";

    private ActivityGroupSettingsBinding viewBinding;

    private GroupsAdapter adapter;

    private List<String> selectedGroups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewBinding = ActivityGroupSettingsBinding.inflate(getLayoutInflater());
        setSupportActionBar(this.viewBinding.toolbar);
        defineActionBar();

        // The selection must be loaded before displayGroups passes it to the adapter.
        this.selectedGroups = SelectedGroupSharedPreference.getSelectedGroups(this);
        initRecyclerView();
        displayGroups();

        // The binding's views are fully set up before the layout is attached.
        setContentView(this.viewBinding.getRoot());
    }

    private void initRecyclerView() {
        this.viewBinding.rvGroups.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.viewBinding.rvGroups.setLayoutManager(linearLayoutManager);

        this.adapter = new GroupsAdapter(this);
        this.adapter.setOnCheckChangeListener(((group, checked) -> {
            updateSelectedGroups(group, checked);
        }));

        this.viewBinding.rvGroups.setAdapter(this.adapter);
    }

    private void updateSelectedGroups(String group, boolean checked) {
        // "Auto" excludes every other group, and is the fallback when nothing is selected
        if (group.equals("Auto") && checked) {
            // Checking Auto replaces the list with a new one that holds only Auto, so [CB, JG]
            // becomes [Auto].
            this.selectedGroups = new ArrayList<>();
            addToSelectedGroups(group);
        } else if (checked) {
            // Checking any other group adds it once and drops Auto, so [Auto] becomes [CB].
            addToSelectedGroups(group);
            this.selectedGroups.remove("Auto");
        } else {
            // If unchecking a group empties the list, Auto is put back, so [CB] becomes [Auto].
            this.selectedGroups.remove(group);

            if (this.selectedGroups.size() == 0) {
                addToSelectedGroups("Auto");
            }
        }

        SelectedGroupSharedPreference.setSelectedGroups(this, selectedGroups);

        // The adapter refresh is posted to the RecyclerView, so it runs after the current switch
        // callback returns instead of inside it.
        this.viewBinding.rvGroups.post(() -> {
            this.adapter.setSelectedGroups(this.selectedGroups);
        });
    }

    private void addToSelectedGroups(String group) {
        // Keeps the list free of duplicates; the match is exact and case-sensitive.
        if (checkIfExists(group)) {return;}

        this.selectedGroups.add(group);
    }

    private boolean checkIfExists(String group) {
        for (String groupStr : this.selectedGroups) {
            if (groupStr.equals(group)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the saved selected access numbers, drops those tied to the given group and saves the
     * rest. "CB" matches groups CB1, CB2 and CB3 in any case, "JG" matches only an exact "JG", and
     * any other group removes nothing.
     */
    public void removeSelectedAccessNumbersByGroup(String group) {
        List<AccessNumber> accessNumbers = AccessNumberSharedPreference.getSelectedAccessNumbers(this);

        for (int i = 0; i < accessNumbers.size(); i++) {
            AccessNumber accessNumber = accessNumbers.get(i);

            if (group.equals("CB")) {
                String compareGroup = accessNumber.getGroup();
                if (compareGroup.toUpperCase().equals("CB1") || compareGroup.toUpperCase().equals("CB2") || compareGroup.toUpperCase().equals("CB3")) {
                    // After a removal the index steps back, so the next pass checks the element
                    // that shifted into this slot; for [CB1, CB2] both are removed rather than
                    // only the first.
                    accessNumbers.remove(i);
                    i--;
                }
            } else if (group.equals("JG")) {
                String compareGroup = accessNumber.getGroup();
                if (compareGroup.equals("JG")) {
                    accessNumbers.remove(i);
                    i--;
                }
            }
        }

        AccessNumberSharedPreference.setSelectedAccessNumbers(this, accessNumbers);
    }



    private void displayGroups() {
        // Visibility depends only on whether any group was found, and the adapter is filled either
        // way.
        List<String> groups = UserGroupHelper.findAllGroups(this);
        
        this.viewBinding.tvNoGroup.setVisibility(View.GONE);
        this.viewBinding.rvGroups.setVisibility(View.GONE);

        if (groups.size() == 0) {
            this.viewBinding.tvNoGroup.setVisibility(View.VISIBLE);
        } else {
            this.viewBinding.rvGroups.setVisibility(View.VISIBLE);
        }
        this.adapter.setGroups(groups);
        this.adapter.setSelectedGroups(this.selectedGroups);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private void defineActionBar() {
        setTitle("Groups");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
