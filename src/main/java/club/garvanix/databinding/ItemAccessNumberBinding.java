/*
 * Binds one item_access_number layout to an object holding its ImageView, Switch and three
 * TextViews, together with the ConstraintLayout root. Either inflate overload inflates the layout
 * and passes the result to bind. bind resolves the five ids in order and constructs the binding
 * only when all are found; otherwise it throws a NullPointerException that names the first id not
 * found.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class ItemAccessNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgGroupIcon;

  @NonNull
  public final Switch switchEnable;

  @NonNull
  public final TextView tvAccessNumber;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvNetwork;

  private ItemAccessNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgGroupIcon, @NonNull Switch switchEnable,
      @NonNull TextView tvAccessNumber, @NonNull TextView tvGroup, @NonNull TextView tvNetwork) {
    this.rootView = rootView;
    this.imgGroupIcon = imgGroupIcon;
    this.switchEnable = switchEnable;
    this.tvAccessNumber = tvAccessNumber;
    this.tvGroup = tvGroup;
    this.tvNetwork = tvNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccessNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the item root's layout params from parent
    // without attaching it. With attachToParent true the root is then added explicitly, and parent
    // must not be null in that case.
    View root = inflater.inflate(R.layout.item_access_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccessNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imgGroupIcon;
      ImageView imgGroupIcon = rootView.findViewById(id);
      if (imgGroupIcon == null) {
        break missingId;
      }

      id = R.id.switchEnable;
      // The cast to Switch happens on assignment, so a differently typed view under switchEnable
      // throws ClassCastException here instead of the missing-view error.
      Switch switchEnable = rootView.findViewById(id);
      if (switchEnable == null) {
        break missingId;
      }

      id = R.id.tvAccessNumber;
      TextView tvAccessNumber = rootView.findViewById(id);
      if (tvAccessNumber == null) {
        break missingId;
      }

      id = R.id.tvGroup;
      TextView tvGroup = rootView.findViewById(id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tvNetwork;
      TextView tvNetwork = rootView.findViewById(id);
      if (tvNetwork == null) {
        break missingId;
      }

      return new ItemAccessNumberBinding((ConstraintLayout) rootView, imgGroupIcon, switchEnable,
          tvAccessNumber, tvGroup, tvNetwork);
    }
    // id holds whichever of the five lookups broke out first; for example, a layout lacking both
    // tvGroup and tvNetwork reports tvGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
