/*
 * Binds the activity_verify_otp layout, a LinearLayout root with a button, an OtpEditText, a
 * toolbar and a TextView, to typed fields. The inflate overloads build the tree and call bind,
 * which locates the four children by ID. bind throws naming the first absent child, so every field
 * of a returned binding is set.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;
import club.garvanix.ui.custom_views.OtpEditText;

/**
 * Holds the views of R.layout.activity_verify_otp. bind throws on the first missing one.
 */
public final class ActivityVerifyOTPBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVerify;

  /**
   * findViewById's generic result is assigned straight to this type. A view of another type under
   * R.id.otpEditText therefore throws ClassCastException in bind.
   */
  @NonNull
  public final OtpEditText otpEditText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvResend;

  private ActivityVerifyOTPBinding(@NonNull LinearLayout rootView, @NonNull Button btnVerify,
      @NonNull OtpEditText otpEditText, @NonNull Toolbar toolbar, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.otpEditText = otpEditText;
    this.toolbar = toolbar;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyOTPBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyOTPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyOTPBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btnVerify, otpEditText, toolbar, tvResend; the first null stops the
      // search.
      id = R.id.btnVerify;
      Button btnVerify = rootView.findViewById(id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.otpEditText;
      OtpEditText otpEditText = rootView.findViewById(id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = rootView.findViewById(id);
      if (tvResend == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new ActivityVerifyOTPBinding((LinearLayout) rootView, btnVerify, otpEditText, toolbar,
          tvResend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
