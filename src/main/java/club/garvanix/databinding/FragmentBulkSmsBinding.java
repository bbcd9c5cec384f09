/*
 * Gives typed access to the fragment_bulk_sms layout, whose root is a ScrollView, and to its
 * btnAddContact, btnSendBulkSms, textInputLayout8 and txtText views. inflate produces the tree and
 * forwards it to bind, which looks the four ids up in order and either builds the instance or
 * throws naming the first absent id. The fields are final and assigned once, so they keep pointing
 * at the views found at bind time.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBulkSmsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddContact;

  @NonNull
  public final Button btnSendBulkSms;

  @NonNull
  public final TextInputLayout textInputLayout8;

  /**
   * Typed as TextInputEditText, so a view of another class under this id makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final TextInputEditText txtText;

  private FragmentBulkSmsBinding(@NonNull ScrollView rootView, @NonNull Button btnAddContact,
      @NonNull Button btnSendBulkSms, @NonNull TextInputLayout textInputLayout8,
      @NonNull TextInputEditText txtText) {
    this.rootView = rootView;
    this.btnAddContact = btnAddContact;
    this.btnSendBulkSms = btnSendBulkSms;
    this.textInputLayout8 = textInputLayout8;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that bind received, typed as ScrollView rather than plain View.
    return rootView;
  }

  @NonNull
  public static FragmentBulkSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBulkSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bulk_sms, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBulkSmsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAddContact;
      Button btnAddContact = rootView.findViewById(id);
      if (btnAddContact == null) {
        break missingId;
      }

      id = R.id.btnSendBulkSms;
      Button btnSendBulkSms = rootView.findViewById(id);
      if (btnSendBulkSms == null) {
        break missingId;
      }

      id = R.id.textInputLayout8;
      TextInputLayout textInputLayout8 = rootView.findViewById(id);
      if (textInputLayout8 == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextInputEditText txtText = rootView.findViewById(id);
      if (txtText == null) {
        break missingId;
      }

      // rootView is cast to ScrollView only after every lookup has succeeded, so a wrong root type
      // shows up as ClassCastException, not as the missing-view error.
      return new FragmentBulkSmsBinding((ScrollView) rootView, btnAddContact, btnSendBulkSms,
          textInputLayout8, txtText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
