/*
 * Binds the activity_settings layout, a LinearLayout root with four buttons, to typed fields. Both
 * inflate overloads feed the new tree to bind, which looks up each button in turn. It builds the
 * binding only once all four are found, and otherwise throws with the first missing ID.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

/**
 * Holds the views of R.layout.activity_settings. bind throws on the first missing one.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAccessNumbers;

  @NonNull
  public final Button btnClubSettings;

  @NonNull
  public final Button btnGroups;

  @NonNull
  public final Button btnMobileNumbers;

  /**
   * Private; only bind calls it, after confirming each button exists.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccessNumbers,
      @NonNull Button btnClubSettings, @NonNull Button btnGroups,
      @NonNull Button btnMobileNumbers) {
    this.rootView = rootView;
    this.btnAccessNumbers = btnAccessNumbers;
    this.btnClubSettings = btnClubSettings;
    this.btnGroups = btnGroups;
    this.btnMobileNumbers = btnMobileNumbers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand rather than by the inflater, so a true value with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure path below knows which ID was missing.
    int id;
    missingId: {
      // Buttons are checked in the order btnAccessNumbers, btnClubSettings, btnGroups,
      // btnMobileNumbers. If both btnClubSettings and btnGroups are absent, the error names
      // btnClubSettings.
      id = R.id.btnAccessNumbers;
      Button btnAccessNumbers = rootView.findViewById(id);
      if (btnAccessNumbers == null) {
        break missingId;
      }

      id = R.id.btnClubSettings;
      Button btnClubSettings = rootView.findViewById(id);
      if (btnClubSettings == null) {
        break missingId;
      }

      id = R.id.btnGroups;
      Button btnGroups = rootView.findViewById(id);
      if (btnGroups == null) {
        break missingId;
      }

      id = R.id.btnMobileNumbers;
      Button btnMobileNumbers = rootView.findViewById(id);
      if (btnMobileNumbers == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, btnAccessNumbers, btnClubSettings,
          btnGroups, btnMobileNumbers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
