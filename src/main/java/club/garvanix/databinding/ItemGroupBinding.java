/*
 * Binds the item_group layout, whose only required child is the switchGroup Switch. inflate builds
 * the tree and calls bind, which returns a binding or throws if the switch is missing.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch switchGroup;

  private ItemGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Switch switchGroup) {
    this.rootView = rootView;
    this.switchGroup = switchGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when attaching, so the addView below is the only place
    // the root joins the parent.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.switchGroup;
      Switch switchGroup = rootView.findViewById(id);
      if (switchGroup == null) {
        break missingId;
      }

      return new ItemGroupBinding((ConstraintLayout) rootView, switchGroup);
    }
    // Reached only after a break. id still holds the ID of the lookup that returned null, which
    // here is always switchGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
