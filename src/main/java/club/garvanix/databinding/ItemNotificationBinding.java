/*
 * Wraps the item_notification layout, holding divider3 as a plain View, a ProgressBar, and the
 * tvNotifContent and tvNotifTitle text views. Creation goes through inflate and then bind, which
 * resolves the four IDs in a fixed order. If all are found it returns the binding. The first miss
 * ends the lookup with a NullPointerException naming that ID.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider3;

  /**
   * Held as a ProgressBar rather than a plain View, so its progress API can be reached directly
   * from the binding.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvNotifContent;

  @NonNull
  public final TextView tvNotifTitle;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull View divider3,
      @NonNull ProgressBar progressBar, @NonNull TextView tvNotifContent,
      @NonNull TextView tvNotifTitle) {
    this.rootView = rootView;
    this.divider3 = divider3;
    this.progressBar = progressBar;
    this.tvNotifContent = tvNotifContent;
    this.tvNotifTitle = tvNotifTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. The explicit addView below
    // decides whether the root is actually attached.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    // Worked case: if divider3 is found but progressBar is not, id equals R.id.progressBar at the
    // break, and the message ends with that resource name.
    missingId: {
      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvNotifContent;
      TextView tvNotifContent = rootView.findViewById(id);
      if (tvNotifContent == null) {
        break missingId;
      }

      id = R.id.tvNotifTitle;
      TextView tvNotifTitle = rootView.findViewById(id);
      if (tvNotifTitle == null) {
        break missingId;
      }

      return new ItemNotificationBinding((ConstraintLayout) rootView, divider3, progressBar,
          tvNotifContent, tvNotifTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
