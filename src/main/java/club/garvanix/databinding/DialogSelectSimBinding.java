/*
 * Binds the dialog_select_sim layout: a LinearLayout root holding btnSim1 and btnSim2, exposed as
 * final fields set once in the private constructor. Callers either inflate a fresh layout or pass
 * an existing view to bind, and both paths end in the same id checks.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class DialogSelectSimBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSim1;

  @NonNull
  public final Button btnSim2;

  private DialogSelectSimBinding(@NonNull LinearLayout rootView, @NonNull Button btnSim1,
      @NonNull Button btnSim2) {
    this.rootView = rootView;
    this.btnSim1 = btnSim1;
    this.btnSim2 = btnSim2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached,
    // so the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSimBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSim1;
      Button btnSim1 = rootView.findViewById(id);
      if (btnSim1 == null) {
        break missingId;
      }

      id = R.id.btnSim2;
      Button btnSim2 = rootView.findViewById(id);
      if (btnSim2 == null) {
        break missingId;
      }

      return new DialogSelectSimBinding((LinearLayout) rootView, btnSim1, btnSim2);
    }
    // Example: if btnSim1 is found but btnSim2 is absent, id is left at R.id.btnSim2, so the
    // message ends with that name in package:type/entry form, such as ...:id/btnSim2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
