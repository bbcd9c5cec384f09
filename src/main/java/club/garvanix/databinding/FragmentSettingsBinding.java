/*
 * Wraps the settings layout, whose root is a LinearLayout holding five buttons exposed as typed
 * fields. inflate builds the tree from R.layout.fragment_settings and hands it to bind. bind looks
 * up each button by id in declaration order and builds the instance only if all five are found.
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

public final class FragmentSettingsBinding implements ViewBinding {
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

  @NonNull
  public final Button btnUpdateApp;

  /**
   * Every parameter after the root is a Button, so the order here must match the call in bind; a
   * swapped pair would compile and bind the wrong button to a field.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAccessNumbers,
      @NonNull Button btnClubSettings, @NonNull Button btnGroups,
      @NonNull Button btnMobileNumbers, @NonNull Button btnUpdateApp) {
    this.rootView = rootView;
    this.btnAccessNumbers = btnAccessNumbers;
    this.btnClubSettings = btnClubSettings;
    this.btnGroups = btnGroups;
    this.btnMobileNumbers = btnMobileNumbers;
    this.btnUpdateApp = btnUpdateApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // Reaching the code after this block means one findViewById call returned null, and id then
    // holds that button's id.
    missingId: {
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

      id = R.id.btnUpdateApp;
      Button btnUpdateApp = rootView.findViewById(id);
      if (btnUpdateApp == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; a different root type throws ClassCastException
      // here.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnAccessNumbers,
          btnClubSettings, btnGroups, btnMobileNumbers, btnUpdateApp);
    }
    // Example: if btnUpdateApp is the only button missing, the first four lookups pass and the
    // message names btnUpdateApp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
