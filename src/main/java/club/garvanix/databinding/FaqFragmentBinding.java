/*
 * Holds typed references to the progressBar, scrollView3 and tvFaq views of the faq_fragment
 * layout under a ConstraintLayout root. inflate builds the view tree and hands it to bind, and
 * bind can also be called directly on a view that was already inflated. Lookups run in declaration
 * order and stop at the first absent view, so an instance exists only when all three were found.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class FaqFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextView tvFaq;

  private FaqFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView3, @NonNull TextView tvFaq) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView3 = scrollView3;
    this.tvFaq = tvFaq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it still supplies layout params for the root even though attachToRoot
    // is false.
    View root = inflater.inflate(R.layout.faq_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // findViewById searches rootView and all its descendants, so these ids may sit at any depth
    // under the root.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = rootView.findViewById(id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.tvFaq;
      TextView tvFaq = rootView.findViewById(id);
      if (tvFaq == null) {
        break missingId;
      }

      return new FaqFragmentBinding((ConstraintLayout) rootView, progressBar, scrollView3, tvFaq);
    }
    // getResourceName turns the numeric id of the first missing view into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
