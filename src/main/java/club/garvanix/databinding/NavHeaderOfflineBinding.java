/*
 * Binds the nav_header_offline layout, which exposes no child views, so the binding carries only
 * its LinearLayout root. inflate builds the view and optionally attaches it, and bind just wraps
 * it.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class NavHeaderOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavHeaderOfflineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderOfflineBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is where a null root is rejected, as a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new NavHeaderOfflineBinding((LinearLayout) rootView);
  }
}
