/*
 * Binds the item_mobile_number layout, exposing the imgDeleteNumber and imgVerified images and the
 * switchNumber Switch as final public fields. inflate produces the view tree and forwards it to
 * bind. bind looks up each ID in order and builds the binding only when all three are found;
 * otherwise it throws a NullPointerException naming the first absent view.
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

public final class ItemMobileNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgDeleteNumber;

  @NonNull
  public final ImageView imgVerified;

  @NonNull
  public final Switch switchNumber;

  private ItemMobileNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgDeleteNumber, @NonNull ImageView imgVerified,
      @NonNull Switch switchNumber) {
    this.rootView = rootView;
    this.imgDeleteNumber = imgDeleteNumber;
    this.imgVerified = imgVerified;
    this.switchNumber = switchNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, then added by addView only when attachToParent is true. In
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_mobile_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    // Lookup order decides which ID is reported. If imgVerified and switchNumber are both missing,
    // the exception names imgVerified.
    missingId: {
      id = R.id.imgDeleteNumber;
      ImageView imgDeleteNumber = rootView.findViewById(id);
      if (imgDeleteNumber == null) {
        break missingId;
      }

      id = R.id.imgVerified;
      ImageView imgVerified = rootView.findViewById(id);
      if (imgVerified == null) {
        break missingId;
      }

      id = R.id.switchNumber;
      Switch switchNumber = rootView.findViewById(id);
      if (switchNumber == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is another
      // type.
      return new ItemMobileNumberBinding((ConstraintLayout) rootView, imgDeleteNumber, imgVerified,
          switchNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
