/*
 * Binds the fragment_command layout, whose ConstraintLayout root holds cardView2,
 * progressBarCommand, spinnerCommands and five TextViews. bind resolves all eight ids in a fixed
 * sequence and passes them, together with the cast root, to the private constructor, so every
 * public field is non-null once an instance exists. inflate only creates the view tree, optionally
 * adds it to a parent, and then defers to bind.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class FragmentCommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final ProgressBar progressBarCommand;

  @NonNull
  public final Spinner spinnerCommands;

  @NonNull
  public final TextView tvAccessNumbers;

  @NonNull
  public final TextView tvCommandResponse;

  @NonNull
  public final TextView tvSmsLog;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalCredits;

  /**
   * The five TextView parameters share one type, so the compiler cannot catch them being passed in
   * the wrong order; bind supplies them in the same order as they are declared here.
   */
  private FragmentCommandBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView2,
      @NonNull ProgressBar progressBarCommand, @NonNull Spinner spinnerCommands,
      @NonNull TextView tvAccessNumbers, @NonNull TextView tvCommandResponse,
      @NonNull TextView tvSmsLog, @NonNull TextView tvStatus, @NonNull TextView tvTotalCredits) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.progressBarCommand = progressBarCommand;
    this.spinnerCommands = spinnerCommands;
    this.tvAccessNumbers = tvAccessNumbers;
    this.tvCommandResponse = tvCommandResponse;
    this.tvSmsLog = tvSmsLog;
    this.tvStatus = tvStatus;
    this.tvTotalCredits = tvTotalCredits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout params while
    // keeping root as the return value.
    View root = inflater.inflate(R.layout.fragment_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommandBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run from cardView2 first to tvTotalCredits last; when several views are absent, only
    // the earliest in this sequence is reported.
    missingId: {
      id = R.id.cardView2;
      CardView cardView2 = rootView.findViewById(id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.progressBarCommand;
      ProgressBar progressBarCommand = rootView.findViewById(id);
      if (progressBarCommand == null) {
        break missingId;
      }

      // Assigning the lookup to a Spinner variable throws ClassCastException if the view with this
      // id is of another type, before any null check runs.
      id = R.id.spinnerCommands;
      Spinner spinnerCommands = rootView.findViewById(id);
      if (spinnerCommands == null) {
        break missingId;
      }

      id = R.id.tvAccessNumbers;
      TextView tvAccessNumbers = rootView.findViewById(id);
      if (tvAccessNumbers == null) {
        break missingId;
      }

      id = R.id.tvCommandResponse;
      TextView tvCommandResponse = rootView.findViewById(id);
      if (tvCommandResponse == null) {
        break missingId;
      }

      id = R.id.tvSmsLog;
      TextView tvSmsLog = rootView.findViewById(id);
      if (tvSmsLog == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalCredits;
      TextView tvTotalCredits = rootView.findViewById(id);
      if (tvTotalCredits == null) {
        break missingId;
      }

      return new FragmentCommandBinding((ConstraintLayout) rootView, cardView2, progressBarCommand,
          spinnerCommands, tvAccessNumbers, tvCommandResponse, tvSmsLog, tvStatus, tvTotalCredits);
    }
    // Example: a layout lacking both tvSmsLog and tvStatus stops at tvSmsLog, so the message names
    // tvSmsLog only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
