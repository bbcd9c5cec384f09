/*
 * Binds the nav_header layout, whose LinearLayout root has fourteen required children: four nested
 * LinearLayouts (cbLayout, ipLayout, jgLayout, ypLayout), the divider View, the imgRefreshBalance
 * image and eight text views. Callers inflate the header or bind one that already exists. bind
 * resolves each ID in the order the fields are declared and passes them all to the constructor, so
 * a binding is either fully populated or not created at all. The first missing view stops binding
 * with a NullPointerException that names it.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

public final class NavHeaderBinding implements ViewBinding {
  /**
   * Unlike the item bindings, the root here is a LinearLayout, and getRoot returns that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cbLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgRefreshBalance;

  @NonNull
  public final LinearLayout ipLayout;

  @NonNull
  public final LinearLayout jgLayout;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvCbBal;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvIpBal;

  @NonNull
  public final TextView tvJgBal;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvYpBal;

  @NonNull
  public final LinearLayout ypLayout;

  /**
   * Fifteen parameters of overlapping types. The call in bind must pass them in exactly this
   * order, because swapping two TextViews or two LinearLayouts would still compile.
   */
  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cbLayout,
      @NonNull View divider, @NonNull ImageView imgRefreshBalance, @NonNull LinearLayout ipLayout,
      @NonNull LinearLayout jgLayout, @NonNull TextView textView8, @NonNull TextView tvCbBal,
      @NonNull TextView tvFullName, @NonNull TextView tvIpBal, @NonNull TextView tvJgBal,
      @NonNull TextView tvTotal, @NonNull TextView tvUsername, @NonNull TextView tvYpBal,
      @NonNull LinearLayout ypLayout) {
    this.rootView = rootView;
    this.cbLayout = cbLayout;
    this.divider = divider;
    this.imgRefreshBalance = imgRefreshBalance;
    this.ipLayout = ipLayout;
    this.jgLayout = jgLayout;
    this.textView8 = textView8;
    this.tvCbBal = tvCbBal;
    this.tvFullName = tvFullName;
    this.tvIpBal = tvIpBal;
    this.tvJgBal = tvJgBal;
    this.tvTotal = tvTotal;
    this.tvUsername = tvUsername;
    this.tvYpBal = tvYpBal;
    this.ypLayout = ypLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the header is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent only supplying layout params. attachToParent true then adds
    // the root through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    // The fourteen lookups run in field order, and any miss stops them at once. A header lacking
    // both tvTotal and ypLayout therefore reports only tvTotal.
    missingId: {
      id = R.id.cbLayout;
      LinearLayout cbLayout = rootView.findViewById(id);
      if (cbLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imgRefreshBalance;
      ImageView imgRefreshBalance = rootView.findViewById(id);
      if (imgRefreshBalance == null) {
        break missingId;
      }

      id = R.id.ipLayout;
      LinearLayout ipLayout = rootView.findViewById(id);
      if (ipLayout == null) {
        break missingId;
      }

      id = R.id.jgLayout;
      LinearLayout jgLayout = rootView.findViewById(id);
      if (jgLayout == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tvCbBal;
      TextView tvCbBal = rootView.findViewById(id);
      if (tvCbBal == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = rootView.findViewById(id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvIpBal;
      TextView tvIpBal = rootView.findViewById(id);
      if (tvIpBal == null) {
        break missingId;
      }

      id = R.id.tvJgBal;
      TextView tvJgBal = rootView.findViewById(id);
      if (tvJgBal == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tvYpBal;
      TextView tvYpBal = rootView.findViewById(id);
      if (tvYpBal == null) {
        break missingId;
      }

      id = R.id.ypLayout;
      LinearLayout ypLayout = rootView.findViewById(id);
      if (ypLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. A different root type throws
      // ClassCastException here, after all lookups have passed.
      return new NavHeaderBinding((LinearLayout) rootView, cbLayout, divider, imgRefreshBalance,
          ipLayout, jgLayout, textView8, tvCbBal, tvFullName, tvIpBal, tvJgBal, tvTotal, tvUsername,
          tvYpBal, ypLayout);
    }
    // id holds whichever of the fourteen lookups failed, and getResourceName converts it to the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
