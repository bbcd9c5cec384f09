/*
 * Shows the login screen. It paints a downloaded wallpaper as the background, shows a notification
 * badge count, and keeps the login form hidden until the user taps the reveal text or the fragment
 * is created with the show-login argument set. Every user action is handed out through one of six
 * single-method listener interfaces that the host sets through the setters; the fragment does no
 * sign-in work itself. The click handlers call these listeners directly, so the host sets each one
 * before its view can be tapped.
 */
package club.garvanix.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import club.garvanix.data.model.Notification;
import club.garvanix.data.shared_pref.ConfigSharedPreference;
import club.garvanix.data.shared_pref.NotificationSharedPreference;
import club.garvanix.databinding.FragmentLoginBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;

public class LoginFragment extends Fragment {

    private static final String TAG = "LoginFragment";

    private FragmentLoginBinding viewBinding;
    private OnSignInClickedListener onSignInClickedListener;
    private OnSignUpClickedListener onSignUpClickedListener;
    private OnForgotPasswordClickedListener onForgotPasswordClickedListener;
    private OnMenuClickedListener onMenuClickedListener;
    /**
     * Bundle key for the flag that newInstance stores and onCreate reads back.
     */
    public static final String ARG_SHOW_LOGIN = "showLogin";
    private OnShowLoginClickedListener onShowLoginClickedListener;
    private OnNotificationClickListener onNotificationClickListener;

    /**
     * Stays false until onCreate copies the argument in; checkIfLoginFormShouldShow reads it when
     * the view is built.
     */
    private boolean showLogin = false;

    /**
     * The flag is kept in the fragment arguments rather than a field because the framework
     * restores arguments when it recreates the fragment.
     */
    public static LoginFragment newInstance(boolean showLogin) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_LOGIN, showLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the argument bundle directly, so the fragment is expected to be created through
        // newInstance.
        this.showLogin = getArguments().getBoolean(ARG_SHOW_LOGIN);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentLoginBinding.inflate(inflater, container, false);

        // setup text underline for the register and forgot password
        viewBinding.tvForgotPassword.setPaintFlags(viewBinding.tvForgotPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewBinding.tvRegister.setPaintFlags(viewBinding.tvRegister.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Wallpaper, form state and badge are set up first; the click listeners that call the host
        // are attached after them.
        setupWallpaper();
        checkIfLoginFormShouldShow();
        initNotificationCount();

        viewBinding.btnLogin.setOnClickListener(v -> {
            // Both values are trimmed, so input made only of spaces counts as empty and is
            // rejected below.
            String username = viewBinding.txtUsername.getText().toString().trim();
            String password = viewBinding.txtPassword.getText().toString().trim();

            if (username.isEmpty() || password.isEmpty()) {
                Toast.makeText(getContext(), "Username or Password Cannot Be Empty", Toast.LENGTH_SHORT).show();
                return;
            }

            // Reached only when both trimmed strings are non-empty; the host gets the trimmed
            // values.
            onSignInClickedListener.onClick(username, password);
        });

        viewBinding.tvRegister.setOnClickListener(v -> onSignUpClickedListener.onClick());
        viewBinding.tvForgotPassword.setOnClickListener(v -> onForgotPasswordClickedListener.onClick());
        viewBinding.imgMenu.setOnClickListener(v -> onMenuClickedListener.onClick());
        // The reveal tap animates the form in, removes the reveal text so it cannot fire twice,
        // then tells the host.
        viewBinding.tvShowLogin.setOnClickListener(v -> {
            animateLoginContainer();
            viewBinding.tvShowLogin.setVisibility(View.GONE);

            onShowLoginClickedListener.onClick();
        });
        viewBinding.imageViewNotification.setOnClickListener(v -> {
           onNotificationClickListener.onClick();
        });

        return viewBinding.getRoot();
    }

    /**
     * Runs the same steps as the reveal tap but does not call the host listener; it applies only
     * when the fragment was created with the flag true.
     */
    private void checkIfLoginFormShouldShow() {
        if (this.showLogin) {
            animateLoginContainer();
            viewBinding.tvShowLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Public so the host can refresh the badge after notifications change. The badge is hidden
     * first and shown only for a non-empty list; the text is set either way. For example, 0 stored
     * notifications leave a hidden "0", and 3 show "3".
     */
    public void initNotificationCount() {
        viewBinding.tvNotificationCount.setVisibility(View.GONE);

        List<Notification> notifications = NotificationSharedPreference.getNotifications(getContext());

        if (notifications.size() > 0) {
            viewBinding.tvNotificationCount.setVisibility(View.VISIBLE);
        }
        viewBinding.tvNotificationCount.setText(String.valueOf(notifications.size()));
    }

    /**
     * Moves the login container to y420 with alpha level of 1 using animation
     */
    private void animateLoginContainer() {
        // Made visible before animating so the fade from alpha 0 can be seen. The "y" property is
        // the view's position in its parent in pixels, so it moves from wherever it sits to 420 px
        // while fading in; both animations run together for 1000 ms.
        viewBinding.loginContainer.setVisibility(View.VISIBLE);

        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(viewBinding.loginContainer, "y", 420);
        moveAnimator.setDuration(1000);

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(viewBinding.loginContainer, View.ALPHA, 0f, 1.0f);
        fadeAnimator.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(moveAnimator, fadeAnimator);
        animatorSet.start();
    }

    public void setupWallpaper() {
        // The wallpaper value comes from config preferences and is passed to Glide as the load
        // model. DiskCacheStrategy.ALL keeps both the source and the decoded result on disk for
        // later loads. A CustomTarget is used because the drawable becomes the root view's
        // background, not an ImageView's content.
        String wallpaper = ConfigSharedPreference.getWallpaper(getContext());

        // load background from glide by downloading the image
        Glide.with(this)
        .load(wallpaper)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(new CustomTarget<Drawable>() {
            // Called on the main thread once the image is decoded; it replaces whatever background
            // the root had.
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                viewBinding.loginRootView.setBackground(resource);
            }

            // Nothing happens when Glide clears the request, so the last background drawable stays
            // in place.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

    }

    public void setOnSignInClickedListener(OnSignInClickedListener onSignInClickedListener) {
        this.onSignInClickedListener = onSignInClickedListener;
    }

    public void setOnSignUpClickedListener(OnSignUpClickedListener onSignUpClickedListener) {
        this.onSignUpClickedListener = onSignUpClickedListener;
    }

    public void setOnForgotPasswordClickedListener(OnForgotPasswordClickedListener onForgotPasswordClickedListener) {
        this.onForgotPasswordClickedListener = onForgotPasswordClickedListener;
    }

    public void setOnMenuClickedListener(OnMenuClickedListener onMenuClickedListener) {
        this.onMenuClickedListener = onMenuClickedListener;
    }

    public void setOnShowLoginClickedListener(OnShowLoginClickedListener onShowLoginClickedListener) {
        this.onShowLoginClickedListener = onShowLoginClickedListener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener onNotificationClickListener) {
        this.onNotificationClickListener = onNotificationClickListener;
    }

    /**
     * Receives the trimmed, non-empty username and password from the login button.
     */
    public interface OnSignInClickedListener {
        void onClick(String username, String password);
    }

    public interface OnSignUpClickedListener {
        void onClick();
    }

    public interface OnForgotPasswordClickedListener {
        void onClick();
    }

    public interface OnMenuClickedListener {
        void onClick();
    }

    /**
     * Fired after the form has started animating in from the reveal tap. It is not fired when the
     * form was shown through the argument.
     */
    public interface OnShowLoginClickedListener {
        void onClick();
    }

    public interface OnNotificationClickListener {
        void onClick();
    }

}
