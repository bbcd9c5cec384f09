/*
 * Lets the user pick a club and a day, then opens the race results page for that pair in a
 * browser. The club list comes from the stored club settings and fills a spinner that is shown
 * only when there is a choice to make. The calendar listener keeps the chosen day as a
 * year-month-day string in selectedDate. The button joins the club keyword and that string into
 * the page address and launches it.
 */
package club.garvanix.ui.race_result;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import club.garvanix.data.pojo.Club;
import club.garvanix.data.shared_pref.ClubSettingSharedPreference;
import club.garvanix.databinding.FragmentRaceResultBinding;

import java.util.ArrayList;
import java.util.List;

public class RaceResultFragment extends Fragment {

    private static final String TAG = "RaceResultFragment";
    private FragmentRaceResultBinding viewBinding;
    /**
     * Empty until the user changes the calendar day, so a press before that puts an empty date
     * into the address.
     */
    private String selectedDate = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        viewBinding = FragmentRaceResultBinding.inflate(inflater, container, false);

        initClubsSpinner();

        // Zero-pads month and day to two digits, so month index 8 with day 5 gives 09 and 05.
        viewBinding.calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView months are zero-based
                selectedDate = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", dayOfMonth);
            }
        });

        viewBinding.btnViewResult.setOnClickListener(v -> {

            Object selectedItem = viewBinding.spinnerClub.getSelectedItem();
            // Null when no clubs are stored, since the spinner then has no items.
            if (selectedItem == null) {
               Toast.makeText(getContext(), "Please set your club in setting", Toast.LENGTH_SHORT).show();
               return;
            }

            // The selected spinner item is a club keyword string from getClubs and is used as a
            // path segment, with the date as a query value.
            String url = String.format("http://race-results.example/%s/entries/?dc=%s&category=OC&type=RE", selectedItem.toString(), selectedDate);
            openWebPage(url);
        });

        return viewBinding.getRoot();
    }

    private void initClubsSpinner() {
        List<String> clubs = getClubs();

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, clubs);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        viewBinding.spinnerClub.setAdapter(spinnerArrayAdapter);
        // Both views start hidden and are shown only for two or more clubs. With exactly one club
        // the spinner stays hidden but still has that club selected, so the button uses it.
        viewBinding.spinnerClub.setVisibility(View.GONE);
        viewBinding.tvClubLabel.setVisibility(View.GONE);

        if (clubs.size() > 1) {
            viewBinding.spinnerClub.setVisibility(View.VISIBLE);
            viewBinding.tvClubLabel.setVisibility(View.VISIBLE);
        }
    }

    private List<String> getClubs() {
        List<Club> clubs = ClubSettingSharedPreference.getClubs(getContext());
        List<String> result = new ArrayList<>();

        for (Club club : clubs) {
            // Keeps the stored order, so the first stored club is the spinner's default selection.
            result.add(club.getKeyword());
        }

        return result;
    }


    private void openWebPage(String url) {
        try {
            // First tries a fixed browser component by name. If no such activity exists,
            // startActivity throws ActivityNotFoundException and the catch falls back to a plain
            // ACTION_VIEW intent, which the system resolves to an app for the address.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setData(Uri.parse(url));
            startActivity(launchIntent);
        } catch (ActivityNotFoundException ex) {
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(launchBrowser);
        }
    }
}
