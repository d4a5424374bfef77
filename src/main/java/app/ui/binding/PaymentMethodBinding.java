/*
 * Connects a payment screen's views to a PaymentAmountViewModel: it maps the inflated tree into a
 * 45-slot array, styles four views by the model's active state, and binds two tip buttons against
 * the selected payment, which it observes as LiveData. Pending work is a bit set: bindViewModel
 * sets 0x2, a LiveData update sets 0x1 through onFieldChange, and invalidateAll resets it to 0x4.
 * After each requestRebind the library calls executeBindings, which takes and clears the bits
 * under the lock and touches only the views whose masks match.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.normerio.ui.payment.PaymentViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.devtools.PaymentAmountViewModel;
import app.ui.binding2.TipButtonBinding;
import app.ui.binding2.ViewStateBinding;

public class PaymentMethodBinding extends PaymentBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // view ids without bindings, mapped to their index in the bindings array
  static {
    // Indices must match the casts in the private constructor, for example index 17 becomes
    // primaryButton; indices 0 to 6 are absent here because those views are the root and the
    // tagged bound views.
    sViewsWithIds.put(2131362050, 7);
    sViewsWithIds.put(2131362048, 8);
    sViewsWithIds.put(2131362923, 9);
    sViewsWithIds.put(2131362917, 10);
    sViewsWithIds.put(2131362918, 11);
    sViewsWithIds.put(2131362919, 12);
    sViewsWithIds.put(2131362920, 13);
    sViewsWithIds.put(2131362921, 14);
    sViewsWithIds.put(2131362922, 15);
    sViewsWithIds.put(2131362051, 16);
    sViewsWithIds.put(2131362037, 17);
    sViewsWithIds.put(2131362038, 18);
    sViewsWithIds.put(2131362039, 19);
    sViewsWithIds.put(2131362300, 20);
    sViewsWithIds.put(2131362448, 21);
    sViewsWithIds.put(2131362299, 22);
    sViewsWithIds.put(2131362126, 23);
    sViewsWithIds.put(2131363222, 24);
    sViewsWithIds.put(2131363276, 25);
    sViewsWithIds.put(2131362763, 26);
    sViewsWithIds.put(2131363668, 27);
    sViewsWithIds.put(2131362770, 28);
    sViewsWithIds.put(2131363136, 29);
    sViewsWithIds.put(2131362105, 30);
    sViewsWithIds.put(2131362115, 31);
    sViewsWithIds.put(2131363320, 32);
    sViewsWithIds.put(2131363316, 33);
    sViewsWithIds.put(2131363246, 34);
    sViewsWithIds.put(2131362814, 35);
    sViewsWithIds.put(2131362449, 36);
    sViewsWithIds.put(2131362811, 37);
    sViewsWithIds.put(2131362807, 38);
    sViewsWithIds.put(2131362812, 39);
    sViewsWithIds.put(2131362808, 40);
    sViewsWithIds.put(2131362813, 41);
    sViewsWithIds.put(2131363679, 42);
    sViewsWithIds.put(2131362450, 43);
    sViewsWithIds.put(2131362696, 44);
  }

  // views
  private final FrameLayout rootFrame;
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4. Bit
   * meanings: 0x1 means the selected-payment LiveData changed, 0x2 means the model was replaced,
   * and 0x4 means a full rebind.
   */
  private long dirtyFlags = -1;

  public PaymentMethodBinding(DataBindingComponent bindingComponent, View root) {
    // 45 is the size of the bindings array, one slot per index 0 to 44.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
  }

  private PaymentMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed fields; slot 0 holds the selected-payment LiveData registered in
    // executeBindings.
    super(bindingComponent, root, 1, (Button) bindings[17], (Button) bindings[18],
        (Button) bindings[19], (TextView) bindings[8], (ConstraintLayout) bindings[7],
        (TextView) bindings[16], (ImageView) bindings[30], (TextView) bindings[31],
        (CheckBox) bindings[23], (TextView) bindings[22], (ConstraintLayout) bindings[20],
        (View) bindings[21], (View) bindings[36], (View) bindings[43], (TextView) bindings[44],
        (ImageView) bindings[26], (ImageView) bindings[4], (ImageView) bindings[28],
        (ImageView) bindings[6], (TextInputLayout) bindings[38], (TextInputLayout) bindings[40],
        (TextView) bindings[37], (TextInputEditText) bindings[39], (TextInputEditText) bindings[41],
        (ConstraintLayout) bindings[35], (MaterialButton) bindings[1],
        (MaterialButton) bindings[10], (MaterialButton) bindings[11],
        (MaterialButton) bindings[12], (MaterialButton) bindings[13],
        (MaterialButton) bindings[14], (MaterialButton) bindings[15],
        (TextView) bindings[9], (MaterialCardView) bindings[29],
        (MaterialRadioButton) bindings[24], (TextView) bindings[34],
        (MaterialCardView) bindings[25], (MaterialCardView) bindings[3],
        (MaterialCardView) bindings[32], (ImageView) bindings[33],
        (MaterialButton) bindings[2], (TextView) bindings[27],
        (TextView) bindings[5], (ConstraintLayout) bindings[42]
    );
    // Clears the tags that located the bound views during mapping.
    this.endIcon.setTag(null);
    this.closeIcon.setTag(null);
    this.firstOptionButton.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.thirdCard.setTag(null);
    this.actionButton.setTag(null);
    this.feeText.setTag(null);
    // setRootTag ties the root view to this binding, then invalidateAll schedules the first full
    // pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists, so any other id returns false and schedules no rebind.
    switch (localFieldId) {
      case 0:
        return onChangeSelectedPayment((LiveData<PaymentViewModel.TipValue>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeSelectedPayment(LiveData<PaymentViewModel.TipValue> SelectedPayment,
      int fieldId) {
    // fieldId 0 means the LiveData value itself changed; returning true tells the library a rebind
    // is needed.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a notification that arrives mid-pass
    // sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PaymentAmountViewModel viewModel = this.viewModel;
    boolean value = false;
    PaymentViewModel.TipValue selectedPayment = null;
    PaymentViewModel.TipValue secondaryTip;
    PaymentViewModel.TipValue primaryTip;
    // 0x7 matches any pending bit. isActive is read only under 0x6 (model replaced or full
    // rebind), so a LiveData-only change (0x1) leaves value false, but the 0x6 block below is then
    // skipped and the styled views keep their state.
    if ((dirtyFlags & 0x7L) != 0) {
      if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
          value = viewModel.isActive();
        }
      }
      LiveData<PaymentViewModel.TipValue> viewModelSelectedPayment;
      if (viewModel != null) {
        secondaryTip = viewModel.getSecondaryTip();
        viewModelSelectedPayment = viewModel.getSelectedPayment();
        primaryTip = viewModel.getPrimaryTip();
      } else {
        primaryTip = null;
        secondaryTip = null;
        viewModelSelectedPayment = null;
      }
      // Moves the slot-0 observer to the current model's LiveData, dropping any observer on a
      // previous model; with no model the slot is cleared.
      updateLiveDataRegistration(0, viewModelSelectedPayment);
      if (viewModelSelectedPayment != null) {
        selectedPayment = viewModelSelectedPayment.getValue();
      }
    } else {
      primaryTip = null;
      secondaryTip = null;
    }
    // Example: flags 0x1 skip this block and rebind only the two tip buttons, while flags 0x2 or
    // 0x4 run both blocks.
    if ((dirtyFlags & 0x6L) != 0) {
      ViewStateBinding.setImageTintForState(this.endIcon, value);
      ViewStateBinding.setImageTintForState(this.closeIcon, value);
      ViewStateBinding.setCardStrokeForState(this.thirdCard, value);
      ViewStateBinding.setTextColorForState(this.feeText, value);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Each button receives the same selected payment but its own tip; all three are null when no
      // model is bound.
      TipButtonBinding.bindTipType(this.firstOptionButton, selectedPayment, primaryTip);
      TipButtonBinding.bindTipType(this.actionButton, selectedPayment, secondaryTip);
    }
  }

  @Override
  public void bindViewModel(PaymentAmountViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    // 51 is the same property id that TimeSelectionBinding2.setVariable accepts for its view
    // model.
    notifyPropertyChanged(51);
    super.requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so no variable can be assigned by id; the model reaches this binding only
        // through bindViewModel.
        return false;
    }
}
