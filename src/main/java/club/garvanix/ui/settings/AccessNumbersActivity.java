/*
 * Lists the access numbers the user may use and lets them switch each one on or off, saving the
 * chosen set after every change. onCreate loads all stored access numbers and the saved selection,
 * then drops selected entries that are no longer stored. The adapter gets a filtered list plus the
 * same selection list, which the switch listener edits in place. Entries are matched by their
 * number string throughout, never by object identity. Filtering depends on whether the saved group
 * choice includes "Auto": if so the user's own groups decide, otherwise the selected groups do.
 */
package club.garvanix.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.data.pojo.AccessNumber;
import club.garvanix.data.shared_pref.AccessNumberSharedPreference;
import club.garvanix.data.shared_pref.SelectedGroupSharedPreference;
import club.garvanix.databinding.ActivityAccessNumbersBinding;
import club.garvanix.util.UserGroupHelper;

import java.util.ArrayList;
import java.util.List;

public class AccessNumbersActivity extends AppCompatActivity {

    private ActivityAccessNumbersBinding viewBinding;
    private AccessNumbersAdapter adapter;
    /**
     * Every stored access number; validation checks the selection against this full list, not
     * against the filtered rows.
     */
    private List<AccessNumber> accessNumbers = new ArrayList<>();
    /**
     * Shared by reference with the adapter, so edits here show up the next time a row is bound.
     */
    private List<AccessNumber> selectedAccessNumbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewBinding = ActivityAccessNumbersBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setSupportActionBar(viewBinding.toolbar);
        accessNumbers = AccessNumberSharedPreference.getAccessNumbers(this);
        selectedAccessNumbers = AccessNumberSharedPreference.getSelectedAccessNumbers(this);

        // Runs before the adapter sees the selection, so no row switch starts on for a number that
        // is no longer stored.
        validateSelectedAccessNumbers();

        initRecyclerView();
        defineActionBar();
    }

    private void initRecyclerView() {
        viewBinding.rvAccessNumbers.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        viewBinding.rvAccessNumbers.setLayoutManager(linearLayoutManager);

        adapter = new AccessNumbersAdapter(this);
        adapter.setAccessNumbers(getAvailableAccessNumbers());
        adapter.setSelectedAccessNumbers(selectedAccessNumbers);

        initAdapterListeners();

        viewBinding.rvAccessNumbers.setAdapter(adapter);
    }

    /**
     * Builds the rows in the order of the stored list. In both modes "CB" matches any group that
     * contains CB once upper-cased, "JG" matches a group equal to JEG, and each other provider
     * from the stored provider list matches a group equal to its name.
     */
    private List<AccessNumber> getAvailableAccessNumbers() {
        List<String> selectedGroups = SelectedGroupSharedPreference.getSelectedGroups(this);
        List<AccessNumber> accessNumberList = new ArrayList<>();
        List<String> userGroups = UserGroupHelper.findAllGroups(this);
        List<String> providersWithAccessNumbers = AccessNumberSharedPreference.getProviderWithAccessNumbers(this);

        // Groups are upper-cased before comparison, so a user group "JG" admits a number whose
        // group is stored as "jeg".
        if (selectedGroups.contains("Auto")) {
            for (AccessNumber accessNumber : accessNumbers) {
                String group = accessNumber.getGroup();

                if (userGroups.contains("CB") && group.toUpperCase().contains("CB")) {
                    accessNumberList.add(accessNumber);
                }

                if (group.toUpperCase().equals("JEG") && userGroups.contains("JG")) {
                    accessNumberList.add(accessNumber);
                }

                for (String provider : providersWithAccessNumbers) {
                    // CB and JG are skipped here because the two checks above already handle them
                    // with their own matching.
                    if (!provider.equals("CB") && !provider.equals("JG") && group.toUpperCase().equals(provider) && userGroups.contains(provider)) {
                        accessNumberList.add(accessNumber);
                    }
                }

            }
        } else {
            for (AccessNumber accessNumber : accessNumbers) {
                String group = accessNumber.getGroup();

                if (selectedGroups.contains("CB") && group.toUpperCase().contains("CB")) {
                    accessNumberList.add(accessNumber);
                }

                if (selectedGroups.contains("JG") && group.toUpperCase().equals("JEG")) {
                    accessNumberList.add(accessNumber);
                }

                for (String provider : providersWithAccessNumbers) {
                    if (!provider.equals("CB") && !provider.equals("JG") && selectedGroups.contains(provider) && group.toUpperCase().equals(provider)) {
                        accessNumberList.add(accessNumber);
                    }
                }
            }
        }

        return accessNumberList;
    }

    private void initAdapterListeners() {
        adapter.setOnAccessNumberCheckedChangeListener((AccessNumber accessNumber, boolean isChecked) -> {
            if (isChecked)
                addSelectedAccessNumber(accessNumber);
            else
                removeSelectedAccessNumber(accessNumber);

            // Saves the whole list after each toggle, so the stored selection mirrors this list
            // after every change.
            AccessNumberSharedPreference.setSelectedAccessNumbers(AccessNumbersActivity.this, selectedAccessNumbers);
        });
    }

    private void addSelectedAccessNumber(AccessNumber accessNumber) {
        // Keeps the selection free of duplicate numbers, since the listener can report checked for
        // a number already held.
        if (checkIfAccessNumberAlreadySelected(accessNumber)) {
            return;
        }

        selectedAccessNumbers.add(accessNumber);
    }

    private boolean checkIfAccessNumberAlreadySelected(AccessNumber accessNumber) {
        for (int i = 0; i < selectedAccessNumbers.size(); i++) {
            if (selectedAccessNumbers.get(i).getNumber().equals(accessNumber.getNumber())) {
                return true;
            }
        }
        return false;
    }

    private void removeSelectedAccessNumber(AccessNumber accessNumber) {
        // Removes only the first match; the guard in addSelectedAccessNumber keeps at most one
        // entry per number.
        for (int i = 0; i < selectedAccessNumbers.size(); i++) {
            if (selectedAccessNumbers.get(i).getNumber().equals(accessNumber.getNumber())) {
                selectedAccessNumbers.remove(i);
                break;
            }
        }
    }

    /**
     * Validate selected access number with available access numbers
     * Should be called after setting access numbers
     */
    private void validateSelectedAccessNumbers() {
        // After a removal, i-- makes the entry that shifted into slot i get checked too. With [A,
        // B, C] and B no longer stored, B is removed at i = 1, i drops to 0, and the loop goes on
        // to C at index 1.
        for (int i = 0; i < selectedAccessNumbers.size(); i++) {
            boolean isAllowed = false;
            for (int j = 0; j < accessNumbers.size(); j++) {
                if (selectedAccessNumbers.get(i).getNumber().equals(accessNumbers.get(j).getNumber())) {
                    isAllowed = true;
                    break;
                }
            }

            if (!isAllowed) {
                selectedAccessNumbers.remove(i);
                i--;
            }
        }

        // Saves even when nothing was removed.
        AccessNumberSharedPreference.setSelectedAccessNumbers(this, selectedAccessNumbers);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Returns true for every item, so all menu selections are reported as handled.
        return true;
    }

    private void defineActionBar() {
        setTitle("Access Numbers");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
