/*
 * Binds the views of the fragment_wallet layout to typed, non-null fields, so callers can reach
 * each widget without repeated lookups. Control enters through either inflate overload, which
 * inflates the layout and hands its root to bind, or goes straight to bind when a caller already
 * has an inflated root. bind looks up every required id under that root in a fixed order. It calls
 * the private constructor only when all are found; otherwise it throws a NullPointerException
 * naming the first id it could not find. The resulting object never changes: every field is final
 * and getRoot returns the same root that bind received.
 */
package club.garvanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import club.garvanix.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One instance corresponds to one inflated tree. Its fields point into the tree passed to bind, so
 * keeping the binding keeps those views reachable, and a second inflation needs a second binding.
 */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the given view to ConstraintLayout, so the layout's
   * top-level element must be one, or the cast throws ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button fields, like every view field below, are non-null only because bind refuses to
   * construct the binding when any lookup returns null. They are assigned once in the constructor
   * and cannot be replaced.
   */
  @NonNull
  public final Button btnAvailPromo;

  @NonNull
  public final Button btnBuyLoad;

  @NonNull
  public final Button btnEnroll;

  @NonNull
  public final Button btnLoadShare;

  @NonNull
  public final Button btnTransfer;

  @NonNull
  public final Button btnViewLogs;

  /**
   * Typed as CardView, so the view under this id must be a CardView or a subclass. A different
   * widget type fails in bind with a ClassCastException, not the missing-view error.
   */
  @NonNull
  public final CardView cardView;

  /**
   * These ConstraintLayout fields are nested containers found under the root by id. They are
   * separate from rootView, which is the tree's top element and is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout layoutAvailPromo;

  @NonNull
  public final ConstraintLayout layoutBuyLoad;

  @NonNull
  public final ConstraintLayout layoutEnrollment;

  @NonNull
  public final ConstraintLayout layoutLoadSharing;

  @NonNull
  public final ConstraintLayout layoutTransfer;

  /**
   * This class sets no adapter or selection on the Spinner fields; whatever items they show come
   * from the layout attributes or from code that uses the binding.
   */
  @NonNull
  public final Spinner spinnerAvailPromoProvider;

  @NonNull
  public final Spinner spinnerEWallet;

  @NonNull
  public final Spinner spinnerLoad;

  @NonNull
  public final Spinner spinnerLoadProvider;

  @NonNull
  public final Spinner spinnerLoadType;

  @NonNull
  public final Spinner spinnerPromo;

  @NonNull
  public final Spinner spinnerProvider;

  @NonNull
  public final Spinner spinnerTransferFrom;

  @NonNull
  public final Spinner spinnerTransferTo;

  @NonNull
  public final Spinner spinnerWalletOptions;

  /**
   * The TextInputLayout fields and the TextInputEditText fields further down are bound separately,
   * each through its own R.id constant. Removing or renaming an id in the layout therefore breaks
   * compilation of bind rather than failing at runtime.
   */
  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextInputLayout textInputLayout4;

  @NonNull
  public final TextInputLayout textInputLayout7;

  @NonNull
  public final TextInputLayout textInputLayoutTarget;

  /**
   * The numbered TextView fields take their names straight from the layout ids. Like the rest,
   * they are found by id, so their place in the hierarchy does not matter to bind as long as they
   * sit somewhere under the root.
   */
  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvAccessNumbers;

  @NonNull
  public final TextView tvCurrentPromo;

  @NonNull
  public final TextView tvLoadType;

  @NonNull
  public final TextView tvPromoDesc;

  @NonNull
  public final TextView tvPromoRequiredCredit;

  @NonNull
  public final TextView tvSmsLog;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalCreditToBe;

  @NonNull
  public final TextView tvTotalCredits;

  @NonNull
  public final TextView tvTotalPayment;

  /**
   * The TextInputEditText fields are the last ones bind resolves. If one of them and an earlier
   * view are both absent, the error names the earlier view.
   */
  @NonNull
  public final TextInputEditText txtAmount;

  @NonNull
  public final TextInputEditText txtConversionRate;

  @NonNull
  public final TextInputEditText txtTarget;

  @NonNull
  public final TextInputEditText txtTransferAmount;

  @NonNull
  public final TextInputEditText txtUserToEnroll;

  /**
   * Private, so bind is the only route to an instance and every argument has already passed its
   * null check. The parameter order must match the argument order in bind's return statement: many
   * parameters share a type, so a swap would still compile.
   */
  private FragmentWalletBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAvailPromo,
      @NonNull Button btnBuyLoad, @NonNull Button btnEnroll, @NonNull Button btnLoadShare,
      @NonNull Button btnTransfer, @NonNull Button btnViewLogs, @NonNull CardView cardView,
      @NonNull ConstraintLayout layoutAvailPromo, @NonNull ConstraintLayout layoutBuyLoad,
      @NonNull ConstraintLayout layoutEnrollment, @NonNull ConstraintLayout layoutLoadSharing,
      @NonNull ConstraintLayout layoutTransfer, @NonNull Spinner spinnerAvailPromoProvider,
      @NonNull Spinner spinnerEWallet, @NonNull Spinner spinnerLoad,
      @NonNull Spinner spinnerLoadProvider, @NonNull Spinner spinnerLoadType,
      @NonNull Spinner spinnerPromo, @NonNull Spinner spinnerProvider,
      @NonNull Spinner spinnerTransferFrom, @NonNull Spinner spinnerTransferTo,
      @NonNull Spinner spinnerWalletOptions, @NonNull TextInputLayout textInputLayout2,
      @NonNull TextInputLayout textInputLayout3, @NonNull TextInputLayout textInputLayout4,
      @NonNull TextInputLayout textInputLayout7, @NonNull TextInputLayout textInputLayoutTarget,
      @NonNull TextView textView11, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView15, @NonNull TextView textView16, @NonNull TextView textView17,
      @NonNull TextView textView18, @NonNull TextView textView20, @NonNull TextView textView21,
      @NonNull TextView textView6, @NonNull TextView textView9, @NonNull TextView tvAccessNumbers,
      @NonNull TextView tvCurrentPromo, @NonNull TextView tvLoadType, @NonNull TextView tvPromoDesc,
      @NonNull TextView tvPromoRequiredCredit, @NonNull TextView tvSmsLog,
      @NonNull TextView tvStatus, @NonNull TextView tvTotalCreditToBe,
      @NonNull TextView tvTotalCredits, @NonNull TextView tvTotalPayment,
      @NonNull TextInputEditText txtAmount, @NonNull TextInputEditText txtConversionRate,
      @NonNull TextInputEditText txtTarget, @NonNull TextInputEditText txtTransferAmount,
      @NonNull TextInputEditText txtUserToEnroll) {
    // Plain field assignments with no copying or checks; the binding holds the same view objects
    // that live in the tree.
    this.rootView = rootView;
    this.btnAvailPromo = btnAvailPromo;
    this.btnBuyLoad = btnBuyLoad;
    this.btnEnroll = btnEnroll;
    this.btnLoadShare = btnLoadShare;
    this.btnTransfer = btnTransfer;
    this.btnViewLogs = btnViewLogs;
    this.cardView = cardView;
    this.layoutAvailPromo = layoutAvailPromo;
    this.layoutBuyLoad = layoutBuyLoad;
    this.layoutEnrollment = layoutEnrollment;
    this.layoutLoadSharing = layoutLoadSharing;
    this.layoutTransfer = layoutTransfer;
    this.spinnerAvailPromoProvider = spinnerAvailPromoProvider;
    this.spinnerEWallet = spinnerEWallet;
    this.spinnerLoad = spinnerLoad;
    this.spinnerLoadProvider = spinnerLoadProvider;
    this.spinnerLoadType = spinnerLoadType;
    this.spinnerPromo = spinnerPromo;
    this.spinnerProvider = spinnerProvider;
    this.spinnerTransferFrom = spinnerTransferFrom;
    this.spinnerTransferTo = spinnerTransferTo;
    this.spinnerWalletOptions = spinnerWalletOptions;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.textInputLayout7 = textInputLayout7;
    this.textInputLayoutTarget = textInputLayoutTarget;
    this.textView11 = textView11;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView6 = textView6;
    this.textView9 = textView9;
    this.tvAccessNumbers = tvAccessNumbers;
    this.tvCurrentPromo = tvCurrentPromo;
    this.tvLoadType = tvLoadType;
    this.tvPromoDesc = tvPromoDesc;
    this.tvPromoRequiredCredit = tvPromoRequiredCredit;
    this.tvSmsLog = tvSmsLog;
    this.tvStatus = tvStatus;
    this.tvTotalCreditToBe = tvTotalCreditToBe;
    this.tvTotalCredits = tvTotalCredits;
    this.tvTotalPayment = tvTotalPayment;
    this.txtAmount = txtAmount;
    this.txtConversionRate = txtConversionRate;
    this.txtTarget = txtTarget;
    this.txtTransferAmount = txtTransferAmount;
    this.txtUserToEnroll = txtUserToEnroll;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, which Java's covariant
   * returns allow, so callers get the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root therefore gets no layout params from a
   * parent, and the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the later addView
   * call dereferences it. With attachToParent false, parent may be null and only influences layout
   * params.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachment is wanted, so inflate returns the
    // layout's own root rather than the parent. Passing parent still lets the inflater build the
    // root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all the lookups, so a layout missing any required id surfaces from inflate as
    // the same NullPointerException. When attachToParent was true, the view stays attached to
    // parent even if this throws.
    return bind(root);
  }

  /**
   * The given view must be the root of fragment_wallet or an equivalent tree, since findViewById
   * searches only the view itself and its descendants.
   */
  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block gives a single exit for every failed lookup. break jumps to the error code
    // after the block, while full success returns from inside it, so the code after the block runs
    // only on failure.
    missingId: {
      id = R.id.btnAvailPromo;
      // findViewById is generic, so each assignment casts the found view to the declared type. A
      // view with the right id but an incompatible class throws ClassCastException here rather
      // than breaking out.
      Button btnAvailPromo = rootView.findViewById(id);
      // Lookups run in this fixed order and stop at the first null, so only one missing id is ever
      // reported. For example, if both btnEnroll and txtAmount are absent, the btnEnroll check
      // breaks first and txtAmount is never searched.
      if (btnAvailPromo == null) {
        break missingId;
      }

      id = R.id.btnBuyLoad;
      Button btnBuyLoad = rootView.findViewById(id);
      if (btnBuyLoad == null) {
        break missingId;
      }

      id = R.id.btnEnroll;
      Button btnEnroll = rootView.findViewById(id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.btnLoadShare;
      Button btnLoadShare = rootView.findViewById(id);
      if (btnLoadShare == null) {
        break missingId;
      }

      id = R.id.btnTransfer;
      Button btnTransfer = rootView.findViewById(id);
      if (btnTransfer == null) {
        break missingId;
      }

      id = R.id.btnViewLogs;
      Button btnViewLogs = rootView.findViewById(id);
      if (btnViewLogs == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.layoutAvailPromo;
      ConstraintLayout layoutAvailPromo = rootView.findViewById(id);
      if (layoutAvailPromo == null) {
        break missingId;
      }

      id = R.id.layoutBuyLoad;
      ConstraintLayout layoutBuyLoad = rootView.findViewById(id);
      if (layoutBuyLoad == null) {
        break missingId;
      }

      id = R.id.layoutEnrollment;
      ConstraintLayout layoutEnrollment = rootView.findViewById(id);
      if (layoutEnrollment == null) {
        break missingId;
      }

      id = R.id.layoutLoadSharing;
      ConstraintLayout layoutLoadSharing = rootView.findViewById(id);
      if (layoutLoadSharing == null) {
        break missingId;
      }

      id = R.id.layoutTransfer;
      ConstraintLayout layoutTransfer = rootView.findViewById(id);
      if (layoutTransfer == null) {
        break missingId;
      }

      id = R.id.spinnerAvailPromoProvider;
      Spinner spinnerAvailPromoProvider = rootView.findViewById(id);
      if (spinnerAvailPromoProvider == null) {
        break missingId;
      }

      id = R.id.spinnerEWallet;
      Spinner spinnerEWallet = rootView.findViewById(id);
      if (spinnerEWallet == null) {
        break missingId;
      }

      id = R.id.spinnerLoad;
      Spinner spinnerLoad = rootView.findViewById(id);
      if (spinnerLoad == null) {
        break missingId;
      }

      id = R.id.spinnerLoadProvider;
      Spinner spinnerLoadProvider = rootView.findViewById(id);
      if (spinnerLoadProvider == null) {
        break missingId;
      }

      id = R.id.spinnerLoadType;
      Spinner spinnerLoadType = rootView.findViewById(id);
      if (spinnerLoadType == null) {
        break missingId;
      }

      id = R.id.spinnerPromo;
      Spinner spinnerPromo = rootView.findViewById(id);
      if (spinnerPromo == null) {
        break missingId;
      }

      id = R.id.spinnerProvider;
      Spinner spinnerProvider = rootView.findViewById(id);
      if (spinnerProvider == null) {
        break missingId;
      }

      id = R.id.spinnerTransferFrom;
      Spinner spinnerTransferFrom = rootView.findViewById(id);
      if (spinnerTransferFrom == null) {
        break missingId;
      }

      id = R.id.spinnerTransferTo;
      Spinner spinnerTransferTo = rootView.findViewById(id);
      if (spinnerTransferTo == null) {
        break missingId;
      }

      id = R.id.spinnerWalletOptions;
      Spinner spinnerWalletOptions = rootView.findViewById(id);
      if (spinnerWalletOptions == null) {
        break missingId;
      }

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = rootView.findViewById(id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = rootView.findViewById(id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textInputLayout4;
      TextInputLayout textInputLayout4 = rootView.findViewById(id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      id = R.id.textInputLayout7;
      TextInputLayout textInputLayout7 = rootView.findViewById(id);
      if (textInputLayout7 == null) {
        break missingId;
      }

      id = R.id.textInputLayoutTarget;
      TextInputLayout textInputLayoutTarget = rootView.findViewById(id);
      if (textInputLayoutTarget == null) {
        break missingId;
      }

      id = R.id.textView11;
      // If an id appears more than once under the root, findViewById returns only one match, and
      // the binding keeps that one without signalling the duplicate.
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = rootView.findViewById(id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = rootView.findViewById(id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvAccessNumbers;
      TextView tvAccessNumbers = rootView.findViewById(id);
      if (tvAccessNumbers == null) {
        break missingId;
      }

      id = R.id.tvCurrentPromo;
      TextView tvCurrentPromo = rootView.findViewById(id);
      if (tvCurrentPromo == null) {
        break missingId;
      }

      id = R.id.tvLoadType;
      TextView tvLoadType = rootView.findViewById(id);
      if (tvLoadType == null) {
        break missingId;
      }

      id = R.id.tvPromoDesc;
      TextView tvPromoDesc = rootView.findViewById(id);
      if (tvPromoDesc == null) {
        break missingId;
      }

      id = R.id.tvPromoRequiredCredit;
      TextView tvPromoRequiredCredit = rootView.findViewById(id);
      if (tvPromoRequiredCredit == null) {
        break missingId;
      }

      id = R.id.tvSmsLog;
      TextView tvSmsLog = rootView.findViewById(id);
      if (tvSmsLog == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalCreditToBe;
      TextView tvTotalCreditToBe = rootView.findViewById(id);
      if (tvTotalCreditToBe == null) {
        break missingId;
      }

      id = R.id.tvTotalCredits;
      TextView tvTotalCredits = rootView.findViewById(id);
      if (tvTotalCredits == null) {
        break missingId;
      }

      id = R.id.tvTotalPayment;
      TextView tvTotalPayment = rootView.findViewById(id);
      if (tvTotalPayment == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextInputEditText txtAmount = rootView.findViewById(id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtConversionRate;
      TextInputEditText txtConversionRate = rootView.findViewById(id);
      if (txtConversionRate == null) {
        break missingId;
      }

      id = R.id.txtTarget;
      TextInputEditText txtTarget = rootView.findViewById(id);
      if (txtTarget == null) {
        break missingId;
      }

      id = R.id.txtTransferAmount;
      TextInputEditText txtTransferAmount = rootView.findViewById(id);
      if (txtTransferAmount == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means every lookup succeeded and id is
      // no longer needed.
      id = R.id.txtUserToEnroll;
      TextInputEditText txtUserToEnroll = rootView.findViewById(id);
      if (txtUserToEnroll == null) {
        break missingId;
      }

      // The root is not cast until here, so a root of another class passes all the lookups and
      // then throws ClassCastException at this point instead of the missing-view message.
      return new FragmentWalletBinding((ConstraintLayout) rootView, btnAvailPromo, btnBuyLoad,
          btnEnroll, btnLoadShare, btnTransfer, btnViewLogs, cardView, layoutAvailPromo,
          layoutBuyLoad, layoutEnrollment, layoutLoadSharing, layoutTransfer,
          spinnerAvailPromoProvider, spinnerEWallet, spinnerLoad, spinnerLoadProvider,
          spinnerLoadType, spinnerPromo, spinnerProvider, spinnerTransferFrom, spinnerTransferTo,
          spinnerWalletOptions, textInputLayout2, textInputLayout3, textInputLayout4,
          textInputLayout7, textInputLayoutTarget, textView11, textView13, textView14, textView15,
          textView16, textView17, textView18, textView20, textView21, textView6, textView9,
          tvAccessNumbers, tvCurrentPromo, tvLoadType, tvPromoDesc, tvPromoRequiredCredit, tvSmsLog,
          tvStatus, tvTotalCreditToBe, tvTotalCredits, tvTotalPayment, txtAmount, txtConversionRate,
          txtTarget, txtTransferAmount, txtUserToEnroll);
    }
    // Reached only through a break, so id still holds the constant of the first lookup that
    // returned null. getResourceName turns it into a package:type/entry string, for instance
    // <package>:id/btnEnroll. The label and this local share the name missingId, which Java allows
    // because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of bind and inflate are not forced
    // to catch it; it propagates to whoever inflated or bound the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
