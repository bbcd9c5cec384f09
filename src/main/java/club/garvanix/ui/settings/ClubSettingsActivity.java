/*
 * Lets the user keep a list of club keywords, each with an on/off switch, saved through
 * ClubSettingSharedPreference and shown in a RecyclerView by ClubsAdapter. onCreate loads the
 * saved clubs and the cached list of allowed keywords. fetchAllClubs then downloads a fresh
 * allowed list over HTTP and caches it. The activity and the adapter hold the same clubs list
 * object, so addClub, deleteClub and the switch callback change that list in place, notify the
 * adapter of the affected row, save the whole list and refresh whether the list or the empty-state
 * text is visible.
 */
package club.garvanix.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import club.garvanix.R;
import club.garvanix.data.pojo.Club;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.databinding.ActivityClubSettingsBinding;
import club.garvanix.ui.common.HttpTextReaderHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClubSettingsActivity extends AppCompatActivity {

    private static final String TAG = "ClubSettingsActivity";

    private ActivityClubSettingsBinding viewBinding;

    /**
     * This is the same list object the adapter displays once initRecyclerView has run, so
     * reassigning it afterwards would leave the adapter showing the old list.
     */
    private List<Club> clubs = new ArrayList<>();
    /**
     * Holds the allowed keywords a new club must match; it starts from the cached copy and is
     * replaced when the download succeeds.
     */
    private List<String> clubList = new ArrayList<>();

    private ClubsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.viewBinding = ActivityClubSettingsBinding.inflate(getLayoutInflater());
        setContentView(this.viewBinding.getRoot());

        setSupportActionBar(this.viewBinding.toolbar);
        defineActionBar();

        // Clubs must be loaded before initRecyclerView, which hands this list to the adapter.
        this.clubs = ClubSettingSharedPreference.getClubs(this);
        updateRecyclerviewVisibility();

        initRecyclerView();

        this.viewBinding.btnAddClub.setOnClickListener(view -> {
            addClub();
        });

        // The cached list lets addClub check keywords even if the download below fails or has not
        // returned yet.
        this.clubList = ClubSettingSharedPreference.getClubList(this);
        this.fetchAllClubs();
    }

    private void addClub() {
        // The keyword is trimmed and lower-cased for matching, but stored in upper case, so " abc
        // " is checked as "abc" and saved as "ABC".
        String clubKeyword = this.viewBinding.txtClub.getText().toString().toLowerCase().trim();

        if (clubKeyword.isEmpty()) {
            Toast.makeText(this, "Enter Keyword", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkIfInList(clubKeyword)) {
            Toast.makeText(this, "Club Keyword is not in the list", Toast.LENGTH_SHORT).show();
            return;
        }

        if (clubExists(clubKeyword)) {
            Toast.makeText(this, "Club Already Added", Toast.LENGTH_SHORT).show();
            return;
        }

        Club club = new Club();
        club.setKeyword(clubKeyword.toUpperCase());
        club.setChecked(true);
        this.clubs.add(club);
        // The club was appended, so its row is the last index, which is size minus one.
        this.adapter.notifyItemInserted(this.clubs.size()-1);

        // Each change writes the whole list, not just the new club.
        ClubSettingSharedPreference.setClubs(this, this.clubs);
        updateRecyclerviewVisibility();
        this.viewBinding.txtClub.setText("");
    }

    /**
     * Matching ignores case because each allowed keyword is lower-cased and the entered keyword
     * already is; an empty allowed list rejects every keyword.
     */
    private boolean checkIfInList(String keyword) {
        for (String clubString : this.clubList) {
            if (clubString.toLowerCase().equals(keyword)) {
                return true;
            }
        }
        return false;
    }

    private boolean clubExists(String keyword) {
        // Stored keywords are upper case while the entered keyword is lower case
        for (Club club : this.clubs) {
            if (club.getKeyword().equalsIgnoreCase(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void initRecyclerView() {
        this.viewBinding.rvClubs.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager =  new LinearLayoutManager(this);
        this.viewBinding.rvClubs.setLayoutManager(linearLayoutManager);

        this.adapter = new ClubsAdapter(this);
        this.adapter.setClubs(this.clubs);
        initAdapterListeners();

        this.viewBinding.rvClubs.setAdapter(this.adapter);
    }

    private void initAdapterListeners() {
        this.adapter.setOnClubDeleteListener(((position, club) -> new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle("Delete Club")
                .setMessage("Do you want to delete "+club.getKeyword()+"?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteClub(position);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show()));

        // Changes the club at the row's position in place and saves the list; the number of rows
        // stays the same.
        this.adapter.setOnClubCheckedChangeListener(((position, isChecked) -> {
            this.clubs.get(position).setChecked(isChecked);
            ClubSettingSharedPreference.setClubs(this, this.clubs);
            updateRecyclerviewVisibility();
        }));
    }

    /**
     * Removal is by position, so the position must still index the club the dialog named; the
     * adapter is told about that single row before the list is saved.
     */
    private void deleteClub(int position) {
        this.clubs.remove(position);
        this.adapter.notifyItemRemoved(position);
        ClubSettingSharedPreference.setClubs(this, this.clubs);
        updateRecyclerviewVisibility();
    }

    /**
     * Both views are hidden first; then the list is shown when there is at least one club, and the
     * empty-state text otherwise.
     */
    private void updateRecyclerviewVisibility() {
        this.viewBinding.tvNoClub.setVisibility(View.GONE);
        this.viewBinding.rvClubs.setVisibility(View.GONE);

        if (this.clubs.size() > 0) {
            this.viewBinding.rvClubs.setVisibility(View.VISIBLE);
        } else {
            this.viewBinding.tvNoClub.setVisibility(View.VISIBLE);
        }

    }

    private void fetchAllClubs() {
        String url = "https://clubs-config.example/config/clubs.json";
        // The callback gets the response as a list of strings, joined with no separator and parsed
        // as one JSON object whose "Clubs" array holds the allowed keywords.
        HttpTextReaderHelper.fetchTextFromHttp(this, url, content -> {
            try {
                StringBuilder strBuilder = new StringBuilder();
                for (int i = 0; i < content.size(); i++) {
                    strBuilder.append(content.get(i));
                }
                JSONObject obj = new JSONObject(strBuilder.toString());
                JSONArray jsonArray = obj.getJSONArray("Clubs");
                // A failure before this point keeps the previous list; from here the list is
                // rebuilt from the array and saved as the new cache.
                this.clubList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.clubList.add(jsonArray.getString(i));
                }

                ClubSettingSharedPreference.setClubList(this, this.clubList);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "An Error Has Occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only the up button closes the activity.
        return true;
    }

    private void defineActionBar() {
        setTitle("Clubs");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }
}
