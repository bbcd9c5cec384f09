/*
 * Provides typed handles to the fragment_coordinates layout: its ConstraintLayout root,
 * fabGetLocation, progressBarMapLoading, tvLatitude and tvLongitude. Instances come only from
 * bind, which inflate calls after building the tree, and bind checks the four ids in sequence,
 * throwing on the first one missing. Because the views are held as final fields, each lookup is
 * paid once per binding.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCoordinatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FloatingActionButton comes from the Material Components library; the view under this id must
   * be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton fabGetLocation;

  @NonNull
  public final ProgressBar progressBarMapLoading;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  private FragmentCoordinatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabGetLocation,
      @NonNull ProgressBar progressBarMapLoading, @NonNull TextView tvLatitude,
      @NonNull TextView tvLongitude) {
    this.rootView = rootView;
    this.fabGetLocation = fabGetLocation;
    this.progressBarMapLoading = progressBarMapLoading;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoordinatesBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and without attaching, so the caller is responsible for placing
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoordinatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coordinates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoordinatesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that, when a break happens, it names exactly the view
    // that was not found.
    missingId: {
      id = R.id.fabGetLocation;
      FloatingActionButton fabGetLocation = rootView.findViewById(id);
      if (fabGetLocation == null) {
        break missingId;
      }

      id = R.id.progressBarMapLoading;
      ProgressBar progressBarMapLoading = rootView.findViewById(id);
      if (progressBarMapLoading == null) {
        break missingId;
      }

      id = R.id.tvLatitude;
      TextView tvLatitude = rootView.findViewById(id);
      if (tvLatitude == null) {
        break missingId;
      }

      id = R.id.tvLongitude;
      TextView tvLongitude = rootView.findViewById(id);
      if (tvLongitude == null) {
        break missingId;
      }

      return new FragmentCoordinatesBinding((ConstraintLayout) rootView, fabGetLocation,
          progressBarMapLoading, tvLatitude, tvLongitude);
    }
    // getResourceName yields a package:type/entry string, for example one ending in id/tvLatitude
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
