/*
 * Typed handles to activity_group_settings: a RecyclerView of groups, a toolbar and a no-group
 * message. inflate builds the view tree and passes it to bind, which finds the three views by id
 * in a fixed order and throws naming the first one missing. getRoot returns the LinearLayout to
 * set as content.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

/**
 * Holds the views of R.layout.activity_group_settings. bind throws on the first missing one.
 */
public final class ActivityGroupSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoGroup;

  private ActivityGroupSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGroups, @NonNull Toolbar toolbar, @NonNull TextView tvNoGroup) {
    this.rootView = rootView;
    this.rvGroups = rvGroups;
    this.toolbar = toolbar;
    this.tvNoGroup = tvNoGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is added to parent only when attachToParent is true, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_group_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so a break leaves the id of the missing view for
    // the exception.
    missingId: {
      id = R.id.rvGroups;
      RecyclerView rvGroups = rootView.findViewById(id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoGroup;
      TextView tvNoGroup = rootView.findViewById(id);
      if (tvNoGroup == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityGroupSettingsBinding((LinearLayout) rootView, rvGroups, toolbar,
          tvNoGroup);
    }
    // For example, a layout lacking toolbar passes the rvGroups lookup and the message names
    // toolbar's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
