/*
 * Wraps the race result layout and holds typed references to its six child views, including a
 * CalendarView, a Spinner and a text input field with its layout. The inflate overloads build the
 * tree from R.layout.fragment_race_result and both finish in bind. bind finds each view by id and
 * throws a NullPointerException naming the first missing id. Otherwise it builds the instance
 * through the private constructor. The root view must be a ConstraintLayout.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentRaceResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnViewResult;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Spinner spinnerClub;

  @NonNull
  public final TextInputLayout textInputLayout6;

  @NonNull
  public final TextView tvClubLabel;

  @NonNull
  public final TextInputEditText txtClubKeyword;

  /**
   * Only bind calls this, after checking that every argument is non-null.
   */
  private FragmentRaceResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnViewResult, @NonNull CalendarView calendarView,
      @NonNull Spinner spinnerClub, @NonNull TextInputLayout textInputLayout6,
      @NonNull TextView tvClubLabel, @NonNull TextInputEditText txtClubKeyword) {
    this.rootView = rootView;
    this.btnViewResult = btnViewResult;
    this.calendarView = calendarView;
    this.spinnerClub = spinnerClub;
    this.textInputLayout6 = textInputLayout6;
    this.tvClubLabel = tvClubLabel;
    this.txtClubKeyword = txtClubKeyword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root is not added to any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching; the branch that follows attaches instead,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_race_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRaceResultBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // A break anywhere in the block jumps to the exception code below, with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.btnViewResult;
      Button btnViewResult = rootView.findViewById(id);
      if (btnViewResult == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = rootView.findViewById(id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.spinnerClub;
      Spinner spinnerClub = rootView.findViewById(id);
      if (spinnerClub == null) {
        break missingId;
      }

      id = R.id.textInputLayout6;
      TextInputLayout textInputLayout6 = rootView.findViewById(id);
      if (textInputLayout6 == null) {
        break missingId;
      }

      id = R.id.tvClubLabel;
      TextView tvClubLabel = rootView.findViewById(id);
      if (tvClubLabel == null) {
        break missingId;
      }

      id = R.id.txtClubKeyword;
      TextInputEditText txtClubKeyword = rootView.findViewById(id);
      if (txtClubKeyword == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRaceResultBinding((ConstraintLayout) rootView, btnViewResult, calendarView,
          spinnerClub, textInputLayout6, tvClubLabel, txtClubKeyword);
    }
    // Example: if spinnerClub is missing from the layout, the first two lookups succeed, the third
    // breaks, and the message names spinnerClub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
