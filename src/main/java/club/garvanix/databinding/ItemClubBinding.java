/*
 * Wraps an inflated item_club layout and exposes its imgDeleteClub image and switchClub Switch as
 * typed final fields. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each child by ID and returns a binding holding both views, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class ItemClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDeleteClub;

  @NonNull
  public final Switch switchClub;

  private ItemClubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgDeleteClub,
      @NonNull Switch switchClub) {
    this.rootView = rootView;
    this.imgDeleteClub = imgDeleteClub;
    this.switchClub = switchClub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is left
    // to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.imgDeleteClub;
      ImageView imgDeleteClub = rootView.findViewById(id);
      if (imgDeleteClub == null) {
        break missingId;
      }

      id = R.id.switchClub;
      Switch switchClub = rootView.findViewById(id);
      if (switchClub == null) {
        break missingId;
      }

      return new ItemClubBinding((ConstraintLayout) rootView, imgDeleteClub, switchClub);
    }
    // getResourceName turns the int ID back into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
