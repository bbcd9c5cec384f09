/*
 * Wraps the home screen layout so callers reach its fourteen child views through typed final
 * fields instead of repeated lookups. Callers get an instance from one of the inflate methods,
 * which build the view tree from R.layout.fragment_home, or from bind when the tree already
 * exists. Both paths end in bind, which finds every view by id and then calls the private
 * constructor. The root must be a ScrollView, and every listed id must be present somewhere in its
 * tree, or bind throws before any instance exists. Once built, the object only holds references
 * and does no further work.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnOpenScanner;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final ProgressBar progressBarClock;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvAccessNumbers;

  @NonNull
  public final TextView tvClockResponse;

  @NonNull
  public final TextView tvSmsLog;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalCredits;

  @NonNull
  public final TextInputEditText txtStickerCode;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found and is non-null.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull Button btnOpenScanner,
      @NonNull Button btnSendCode, @NonNull ConstraintLayout constraintLayout,
      @NonNull View divider5, @NonNull View divider6, @NonNull ProgressBar progressBarClock,
      @NonNull TextInputLayout textInputLayout, @NonNull TextView textView12,
      @NonNull TextView tvAccessNumbers, @NonNull TextView tvClockResponse,
      @NonNull TextView tvSmsLog, @NonNull TextView tvStatus, @NonNull TextView tvTotalCredits,
      @NonNull TextInputEditText txtStickerCode) {
    this.rootView = rootView;
    this.btnOpenScanner = btnOpenScanner;
    this.btnSendCode = btnSendCode;
    this.constraintLayout = constraintLayout;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.progressBarClock = progressBarClock;
    this.textInputLayout = textInputLayout;
    this.textView12 = textView12;
    this.tvAccessNumbers = tvAccessNumbers;
    this.tvClockResponse = tvClockResponse;
    this.tvSmsLog = tvSmsLog;
    this.tvStatus = tvStatus;
    this.tvTotalCredits = tvTotalCredits;
    this.txtStickerCode = txtStickerCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container from which to derive layout params;
    // use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachment is
    // always declined here and done separately below. If attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Each break leaves id holding the lookup that failed, so the code after the block can name
    // it. The block can only be left through a break, since its last statement returns.
    missingId: {
      id = R.id.btnOpenScanner;
      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth in the layout.
      Button btnOpenScanner = rootView.findViewById(id);
      if (btnOpenScanner == null) {
        break missingId;
      }

      id = R.id.btnSendCode;
      Button btnSendCode = rootView.findViewById(id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = rootView.findViewById(id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = rootView.findViewById(id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.progressBarClock;
      ProgressBar progressBarClock = rootView.findViewById(id);
      if (progressBarClock == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tvAccessNumbers;
      TextView tvAccessNumbers = rootView.findViewById(id);
      if (tvAccessNumbers == null) {
        break missingId;
      }

      id = R.id.tvClockResponse;
      TextView tvClockResponse = rootView.findViewById(id);
      if (tvClockResponse == null) {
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

      id = R.id.txtStickerCode;
      TextInputEditText txtStickerCode = rootView.findViewById(id);
      if (txtStickerCode == null) {
        break missingId;
      }

      // The cast requires rootView to be a ScrollView; any other root type fails here with
      // ClassCastException, even after all fourteen lookups succeed.
      return new FragmentHomeBinding((ScrollView) rootView, btnOpenScanner, btnSendCode,
          constraintLayout, divider5, divider6, progressBarClock, textInputLayout, textView12,
          tvAccessNumbers, tvClockResponse, tvSmsLog, tvStatus, tvTotalCredits, txtStickerCode);
    }
    // Example: if btnSendCode is absent, id still equals R.id.btnSendCode at the break, and the
    // message reads Missing required view with ID: followed by its full name in
    // package:id/btnSendCode form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
