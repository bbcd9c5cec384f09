/*
 * Exposes the fragment_about layout's imageView3 and three TextViews (tvAndroidVersion,
 * tvAppVersion, tvReleaseDate) as final, non-null fields on one object whose getRoot returns the
 * ConstraintLayout at the top. Construction goes only through bind, reached either directly or via
 * inflate, so an instance exists only when all four views were found.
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

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView tvAndroidVersion;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvReleaseDate;

  private FragmentAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView3,
      @NonNull TextView tvAndroidVersion, @NonNull TextView tvAppVersion,
      @NonNull TextView tvReleaseDate) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.tvAndroidVersion = tvAndroidVersion;
    this.tvAppVersion = tvAppVersion;
    this.tvReleaseDate = tvReleaseDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is equal to calling the three-argument form with a null parent and
    // attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    // The root is attached only after inflation, so the inflated root, not parent, is what bind
    // receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block lets each failed lookup jump past the return with id still holding the id
    // that was just tried.
    missingId: {
      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tvAndroidVersion;
      TextView tvAndroidVersion = rootView.findViewById(id);
      if (tvAndroidVersion == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Example: if tvReleaseDate is the only view missing, the three earlier lookups pass, id is
      // left as R.id.tvReleaseDate, and the error names that id.
      id = R.id.tvReleaseDate;
      TextView tvReleaseDate = rootView.findViewById(id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ConstraintLayout) rootView, imageView3, tvAndroidVersion,
          tvAppVersion, tvReleaseDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
