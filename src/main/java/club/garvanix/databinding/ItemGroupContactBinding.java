/*
 * Holds typed references to the five required children of the item_group_contact layout: divider2,
 * typed as a plain View, and four text views. Both inflate overloads end in bind, which walks the
 * IDs in a fixed order and stops at the first absent one. The thrown message names only that view,
 * so a layout missing both tvFacebook and tvWebsite reports tvFacebook alone.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class ItemGroupContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvHotLine;

  @NonNull
  public final TextView tvWebsite;

  private ItemGroupContactBinding(@NonNull ConstraintLayout rootView, @NonNull View divider2,
      @NonNull TextView tvFacebook, @NonNull TextView tvGroupName, @NonNull TextView tvHotLine,
      @NonNull TextView tvWebsite) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.tvFacebook = tvFacebook;
    this.tvGroupName = tvGroupName;
    this.tvHotLine = tvHotLine;
    this.tvWebsite = tvWebsite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. attachToParent true with a null parent fails at
    // the addView call.
    View root = inflater.inflate(R.layout.item_group_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    // Each step overwrites id before its lookup, so after a break the value names exactly the view
    // that failed.
    missingId: {
      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = rootView.findViewById(id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = rootView.findViewById(id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvHotLine;
      TextView tvHotLine = rootView.findViewById(id);
      if (tvHotLine == null) {
        break missingId;
      }

      id = R.id.tvWebsite;
      TextView tvWebsite = rootView.findViewById(id);
      if (tvWebsite == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order. The four TextViews share
      // a type, so swapping two of them would still compile.
      return new ItemGroupContactBinding((ConstraintLayout) rootView, divider2, tvFacebook,
          tvGroupName, tvHotLine, tvWebsite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
