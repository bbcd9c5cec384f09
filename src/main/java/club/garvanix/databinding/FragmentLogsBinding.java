/*
 * Wraps the logs layout and gives typed access to its five child views: a button, an image, a
 * progress bar, a RecyclerView and a text view. inflate builds the tree from
 * R.layout.fragment_logs and passes it to bind. bind, which can also be called on an existing
 * tree, looks up each view by id and throws on the first one that is absent. The root must be a
 * ConstraintLayout.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class FragmentLogsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnViewOnlineLogs;

  @NonNull
  public final ImageView imgNoLog;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView rvLogs;

  @NonNull
  public final TextView tvNoLog;

  private FragmentLogsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnViewOnlineLogs, @NonNull ImageView imgNoLog,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView rvLogs, @NonNull TextView tvNoLog) {
    this.rootView = rootView;
    this.btnViewOnlineLogs = btnViewOnlineLogs;
    this.imgNoLog = imgNoLog;
    this.progressBar2 = progressBar2;
    this.rvLogs = rvLogs;
    this.tvNoLog = tvNoLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by addView rather than by the inflater; with attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_logs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogsBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it names exactly the view not found,
    // and the lookups after that one are never attempted.
    missingId: {
      id = R.id.btnViewOnlineLogs;
      Button btnViewOnlineLogs = rootView.findViewById(id);
      if (btnViewOnlineLogs == null) {
        break missingId;
      }

      id = R.id.imgNoLog;
      ImageView imgNoLog = rootView.findViewById(id);
      if (imgNoLog == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.rvLogs;
      RecyclerView rvLogs = rootView.findViewById(id);
      if (rvLogs == null) {
        break missingId;
      }

      id = R.id.tvNoLog;
      TextView tvNoLog = rootView.findViewById(id);
      if (tvNoLog == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException when the layout's root is
      // another type, even if all five views were found.
      return new FragmentLogsBinding((ConstraintLayout) rootView, btnViewOnlineLogs, imgNoLog,
          progressBar2, rvLogs, tvNoLog);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
