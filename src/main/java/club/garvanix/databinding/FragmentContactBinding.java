/*
 * Wraps the fragment_contact layout, a ConstraintLayout root with a single RecyclerView
 * rvGroupContact, so callers get both through one object. bind looks up that one child and throws,
 * naming its id, if it is absent; inflate builds the tree first and then calls bind.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class FragmentContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvGroupContact;

  private FragmentContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvGroupContact) {
    this.rootView = rootView;
    this.rvGroupContact = rvGroupContact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false and attachment happens by hand, which keeps root
    // as the value passed to bind.
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, id always equals R.id.rvGroupContact whenever the code after the
      // block runs.
      id = R.id.rvGroupContact;
      RecyclerView rvGroupContact = rootView.findViewById(id);
      if (rvGroupContact == null) {
        break missingId;
      }

      return new FragmentContactBinding((ConstraintLayout) rootView, rvGroupContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
