/*
 * Wraps the login layout, exposing eighteen typed view references plus the root. The inflate
 * methods build the tree from R.layout.fragment_login and hand it to bind, which can also be
 * called directly on an existing tree. bind looks up seventeen views by id in a fixed order. It
 * takes the eighteenth, loginRootView, from the root itself rather than by lookup. The root must
 * be a ConstraintLayout and every looked-up id must be present, otherwise bind throws and no
 * instance is created.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputLayout etPasswordLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageViewNotification;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final LinearLayout loginContainer;

  /**
   * Not searched for by id: bind fills it by casting the root, so it always refers to the same
   * view that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout loginRootView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvShowLogin;

  @NonNull
  public final TextInputEditText txtPassword;

  @NonNull
  public final TextInputEditText txtUsername;

  /**
   * Reachable only from bind. The argument order must match the call there, because many
   * parameters share a type and a swapped pair would still compile while binding the wrong view to
   * a field.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull TextInputLayout etPasswordLayout, @NonNull ImageView imageView,
      @NonNull ImageView imageView2, @NonNull ImageView imageView5,
      @NonNull ImageView imageViewNotification, @NonNull ImageView imgMenu,
      @NonNull LinearLayout loginContainer, @NonNull ConstraintLayout loginRootView,
      @NonNull TextView textView10, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvNotificationCount,
      @NonNull TextView tvRegister, @NonNull TextView tvShowLogin,
      @NonNull TextInputEditText txtPassword, @NonNull TextInputEditText txtUsername) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPasswordLayout = etPasswordLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView5 = imageView5;
    this.imageViewNotification = imageViewNotification;
    this.imgMenu = imgMenu;
    this.loginContainer = loginContainer;
    this.loginRootView = loginRootView;
    this.textView10 = textView10;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvForgotPassword = tvForgotPassword;
    this.tvNotificationCount = tvNotificationCount;
    this.tvRegister = tvRegister;
    this.tvShowLogin = tvShowLogin;
    this.txtPassword = txtPassword;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root is inflated without a container from
    // which to derive layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is declined at inflate time and done by addView below; attachToParent true with a
    // null parent throws on that call.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first one missing is reported by its resource name.
    int id;
    // When any lookup returns null, the break skips the constructor call, and id still holds the
    // failed lookup's id for the message below.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etPasswordLayout;
      TextInputLayout etPasswordLayout = rootView.findViewById(id);
      if (etPasswordLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.imageViewNotification;
      ImageView imageViewNotification = rootView.findViewById(id);
      if (imageViewNotification == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView imgMenu = rootView.findViewById(id);
      if (imgMenu == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayout loginContainer = rootView.findViewById(id);
      if (loginContainer == null) {
        break missingId;
      }

      // A cast, not a lookup, so it needs no null check. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here, after the first eight lookups have succeeded and before
      // the remaining nine run.
      ConstraintLayout loginRootView = (ConstraintLayout) rootView;

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvNotificationCount;
      TextView tvNotificationCount = rootView.findViewById(id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvShowLogin;
      TextView tvShowLogin = rootView.findViewById(id);
      if (tvShowLogin == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      TextInputEditText txtPassword = rootView.findViewById(id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtUsername;
      TextInputEditText txtUsername = rootView.findViewById(id);
      if (txtUsername == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as loginRootView, so both fields point at one
      // view.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, etPasswordLayout,
          imageView, imageView2, imageView5, imageViewNotification, imgMenu, loginContainer,
          loginRootView, textView10, textView3, textView4, tvForgotPassword, tvNotificationCount,
          tvRegister, tvShowLogin, txtPassword, txtUsername);
    }
    // Example: a layout lacking only txtUsername passes all earlier checks and breaks on the last
    // one. The message then names that id in package:id/txtUsername form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
