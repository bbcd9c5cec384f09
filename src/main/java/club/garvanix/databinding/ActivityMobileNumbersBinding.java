/*
 * Binds the activity_mobile_numbers layout, a LinearLayout root holding a button, a RecyclerView,
 * a toolbar, a TextView and a TextInputEditText, to typed fields. The inflate overloads build the
 * tree and call bind. bind checks the five children in field order and throws at the first one
 * that is absent, so a constructed binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.activity_mobile_numbers. bind throws on the first missing one.
 */
public final class ActivityMobileNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddMobileNumber;

  @NonNull
  public final RecyclerView rvMobileNumbers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoMobileNumbers;

  @NonNull
  public final TextInputEditText txtMobileNumber;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityMobileNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAddMobileNumber, @NonNull RecyclerView rvMobileNumbers,
      @NonNull Toolbar toolbar, @NonNull TextView tvNoMobileNumbers,
      @NonNull TextInputEditText txtMobileNumber) {
    this.rootView = rootView;
    this.btnAddMobileNumber = btnAddMobileNumber;
    this.rvMobileNumbers = rvMobileNumbers;
    this.toolbar = toolbar;
    this.tvNoMobileNumbers = tvNoMobileNumbers;
    this.txtMobileNumber = txtMobileNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root afterwards only when asked. The parent still supplies
    // layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_numbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileNumbersBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.btnAddMobileNumber;
      Button btnAddMobileNumber = rootView.findViewById(id);
      if (btnAddMobileNumber == null) {
        break missingId;
      }

      id = R.id.rvMobileNumbers;
      RecyclerView rvMobileNumbers = rootView.findViewById(id);
      if (rvMobileNumbers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoMobileNumbers;
      TextView tvNoMobileNumbers = rootView.findViewById(id);
      if (tvNoMobileNumbers == null) {
        break missingId;
      }

      id = R.id.txtMobileNumber;
      TextInputEditText txtMobileNumber = rootView.findViewById(id);
      if (txtMobileNumber == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here, even when
      // all five children were found.
      return new ActivityMobileNumbersBinding((LinearLayout) rootView, btnAddMobileNumber,
          rvMobileNumbers, toolbar, tvNoMobileNumbers, txtMobileNumber);
    }
    // getResourceName turns the failed ID into its full resource name for the message. For
    // example, a missing toolbar reports the name of the toolbar ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
