/*
 * Typed handles to the views of activity_access_numbers. inflate turns the layout into a view tree
 * and passes it to bind, which looks up the RecyclerView and Toolbar by id and wraps them with the
 * root. Callers pass getRoot to setContentView and use the public fields instead of calling
 * findViewById.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

/**
 * Holds the views of R.layout.activity_access_numbers. bind throws on the first missing one.
 */
public final class ActivityAccessNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAccessNumbers;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAccessNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAccessNumbers, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvAccessNumbers = rvAccessNumbers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the tree is added below only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_access_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessNumbersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the id of the first view not found
    // for the exception message.
    missingId: {
      id = R.id.rvAccessNumbers;
      RecyclerView rvAccessNumbers = rootView.findViewById(id);
      if (rvAccessNumbers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityAccessNumbersBinding((LinearLayout) rootView, rvAccessNumbers, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
