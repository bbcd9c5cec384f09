/*
 * Typed handles to activity_add_contact: add and view-contacts buttons, a toolbar, and text inputs
 * for a contact's name and mobile number. inflate builds the view tree and passes it to bind,
 * which finds the five views by id in a fixed order and returns a binding only when all are
 * present. getRoot returns the LinearLayout to set as content.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the views of R.layout.activity_add_contact. bind throws on the first missing one.
 */
public final class ActivityAddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddContact;

  @NonNull
  public final Button btnViewContacts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText txtContactName;

  @NonNull
  public final TextInputEditText txtMobileNumber;

  private ActivityAddContactBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddContact,
      @NonNull Button btnViewContacts, @NonNull Toolbar toolbar,
      @NonNull TextInputEditText txtContactName, @NonNull TextInputEditText txtMobileNumber) {
    this.rootView = rootView;
    this.btnAddContact = btnAddContact;
    this.btnViewContacts = btnViewContacts;
    this.toolbar = toolbar;
    this.txtContactName = txtContactName;
    this.txtMobileNumber = txtMobileNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the view
    // comes back detached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached either way; it joins parent below only when attachToParent is true, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddContactBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the id of the first missing view.
    missingId: {
      id = R.id.btnAddContact;
      Button btnAddContact = rootView.findViewById(id);
      if (btnAddContact == null) {
        break missingId;
      }

      id = R.id.btnViewContacts;
      Button btnViewContacts = rootView.findViewById(id);
      if (btnViewContacts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtContactName;
      TextInputEditText txtContactName = rootView.findViewById(id);
      if (txtContactName == null) {
        break missingId;
      }

      id = R.id.txtMobileNumber;
      TextInputEditText txtMobileNumber = rootView.findViewById(id);
      if (txtMobileNumber == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityAddContactBinding((LinearLayout) rootView, btnAddContact, btnViewContacts,
          toolbar, txtContactName, txtMobileNumber);
    }
    // Turns the id into its resource name for the message. For example, if only txtMobileNumber is
    // absent, the first four lookups pass and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
