/*
 * Typed handles to activity_club_settings: a text input and add button for a club keyword, a
 * RecyclerView of clubs, a toolbar and a no-club message. inflate builds the view tree and passes
 * it to bind, which finds the five views by id in a fixed order. bind returns a binding only when
 * every lookup succeeds and otherwise throws naming the first one missing. getRoot gives the
 * LinearLayout to set as content.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.activity_club_settings. bind throws on the first missing one.
 */
public final class ActivityClubSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddClub;

  @NonNull
  public final RecyclerView rvClubs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoClub;

  @NonNull
  public final TextInputEditText txtClub;

  private ActivityClubSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddClub,
      @NonNull RecyclerView rvClubs, @NonNull Toolbar toolbar, @NonNull TextView tvNoClub,
      @NonNull TextInputEditText txtClub) {
    this.rootView = rootView;
    this.btnAddClub = btnAddClub;
    this.rvClubs = rvClubs;
    this.toolbar = toolbar;
    this.tvNoClub = tvNoClub;
    this.txtClub = txtClub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params and the tree
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added to parent only when asked; attaching with a null parent
    // throws.
    View root = inflater.inflate(R.layout.activity_club_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves the id to report below.
    missingId: {
      id = R.id.btnAddClub;
      Button btnAddClub = rootView.findViewById(id);
      if (btnAddClub == null) {
        break missingId;
      }

      id = R.id.rvClubs;
      RecyclerView rvClubs = rootView.findViewById(id);
      if (rvClubs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoClub;
      TextView tvNoClub = rootView.findViewById(id);
      if (tvNoClub == null) {
        break missingId;
      }

      id = R.id.txtClub;
      TextInputEditText txtClub = rootView.findViewById(id);
      if (txtClub == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityClubSettingsBinding((LinearLayout) rootView, btnAddClub, rvClubs, toolbar,
          tvNoClub, txtClub);
    }
    // For example, a layout lacking tvNoClub passes the first three lookups and the message names
    // tvNoClub's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
