/*
 * Gives typed access to the item_log layout's imageView4 image and its tvCommand, tvDate and
 * tvResponse text views. Callers either inflate a new tree, optionally adding it to a parent, or
 * bind an existing one. Either way, bind checks the four IDs in order and throws on the first
 * missing view; otherwise it returns a binding whose fields cannot be reassigned.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class ItemLogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView tvCommand;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvResponse;

  private ItemLogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView4,
      @NonNull TextView tvCommand, @NonNull TextView tvDate, @NonNull TextView tvResponse) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.tvCommand = tvCommand;
    this.tvDate = tvDate;
    this.tvResponse = tvResponse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    // findViewById searches rootView and its descendants, so a view with a matching ID anywhere in
    // the tree passes a check. If several views share an ID, whichever one findViewById reaches
    // first is used.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.tvCommand;
      TextView tvCommand = rootView.findViewById(id);
      if (tvCommand == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvResponse;
      TextView tvResponse = rootView.findViewById(id);
      if (tvResponse == null) {
        break missingId;
      }

      return new ItemLogBinding((ConstraintLayout) rootView, imageView4, tvCommand, tvDate,
          tvResponse);
    }
    // getResourceName turns the int back into its full package:type/entry resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
