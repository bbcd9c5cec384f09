/*
 * Holds the progressBar, scrollView3 and tvDataPrivacy views of the fragment_data_privacy_policy
 * layout, plus its ConstraintLayout root, as final fields. It uses the same progressBar and
 * scrollView3 ids as FaqFragmentBinding but a different layout and text view. inflate creates the
 * layout, and bind checks the three ids in order, returning an instance or throwing for the first
 * id not found.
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

public final class FragmentDataPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView3;

  @NonNull
  public final TextView tvDataPrivacy;

  private FragmentDataPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView3,
      @NonNull TextView tvDataPrivacy) {
    // The constructor only stores references, because all null and type checks have already
    // happened in bind.
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.scrollView3 = scrollView3;
    this.tvDataPrivacy = tvDataPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The progressBar and scrollView3 ids also appear in faq_fragment; findViewById searches only
    // within this root, so the shared names do not clash.
    View root = inflater.inflate(R.layout.fragment_data_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      id = R.id.tvDataPrivacy;
      TextView tvDataPrivacy = rootView.findViewById(id);
      if (tvDataPrivacy == null) {
        break missingId;
      }

      return new FragmentDataPrivacyPolicyBinding((ConstraintLayout) rootView, progressBar,
          scrollView3, tvDataPrivacy);
    }
    // Example: with progressBar and scrollView3 present but tvDataPrivacy absent, id is
    // R.id.tvDataPrivacy at this point and the exception text ends with its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
