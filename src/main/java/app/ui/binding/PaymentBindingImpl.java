/*
 * Connects a PaymentViewModel to the payment screen's views. Three LiveData values from the view
 * model drive the primary button's enabled state, the subtotal view's visibility, the two tip
 * buttons and the amount text, and three click listeners forward taps back to the view model.
 * Changes arrive through onFieldChange or setViewModel, which set bits in dirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the object's lock and refreshes
 * only the views whose bits are set. The LiveData observers use local field ids 0, 1 and 2,
 * matching the count of 3 given to the superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.normerio.ui.payment.PaymentViewModel;
import com.google.android.material.button.MaterialButton;

import app.ui.binding2.ButtonBinding;
import app.ui.binding2.TipButtonBinding;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class PaymentBindingImpl extends PaymentBinding implements ClickHandler.ClickListener {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps layout view ids to slots 6 to 9 of the bindings array. These views are found by id
    * rather than by binding tag and end up in subtitleView, guideline, inputField and titleView.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   // Bits: 1 tip input mode, 2 tip limit, 4 subtotal text, 8 view model, 16 full rebind.
   private long dirtyFlags;
   private final ConstraintLayout rootLayout;
   private final TextView subtotalView;
   private final View.OnClickListener primaryClickListener;
   private final View.OnClickListener secondaryClickListener;
   private final View.OnClickListener tertiaryClickListener;

   static {
      sViewsWithIds.put(2131363522, 6);
      sViewsWithIds.put(2131362576, 7);
      sViewsWithIds.put(2131362841, 8);
      sViewsWithIds.put(2131363428, 9);
   }

   public PaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills an array of 10 slots: tagged views occupy 0 to 5 and the id-mapped views
      // 6 to 9. The private constructor then picks each view out by slot.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private PaymentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 3, (Button)bindings[5], (MaterialButton)bindings[2], (Guideline)bindings[7], (EditText)bindings[8], (MaterialButton)bindings[3], (TextView)bindings[9], (TextView)bindings[1], (TextView)bindings[6]);
      // Starting with every bit set marks all views stale. invalidateAll below replaces this with
      // bit 16 alone, which still selects every block in executeBindings because each mask there
      // includes 16.
      this.dirtyFlags = -1L;
      this.primaryButton.setTag((Object)null);
      this.secondaryButton.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.subtotalView = (TextView)bindings[4];
      this.subtotalView.setTag((Object)null);
      this.tertiaryButton.setTag((Object)null);
      this.amountView.setTag((Object)null);
      this.setRootTag(root);
      // The second argument is the source id that onClick switches on: 3 for the primary button, 1
      // for the secondary and 2 for the tertiary. These numbers must stay in step with onClick.
      this.primaryClickListener = new ClickHandler(this, 3);
      this.secondaryClickListener = new ClickHandler(this, 1);
      this.tertiaryClickListener = new ClickHandler(this, 2);
      this.invalidateAll();
   }

   /**
    * Handles changes to the subtotal text LiveData registered under local id 2. Only fieldId 0
    * counts as a change, and it sets bit 4 so the next executeBindings refreshes amountView.
    */
   private boolean onChangeAmount(LiveData<String> amount, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 4L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same pattern for the tip limit LiveData at local id 1: bit 2 refreshes the primary button and
    * the subtotal view.
    */
   private boolean onChangeIsValid(LiveData<Boolean> isValid, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 2L;
            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Same pattern for the tip input mode LiveData at local id 0: bit 1 refreshes both tip buttons.
    */
   private boolean onChangeStatus(LiveData<PaymentViewModel.TipValue> status, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      } else {
         return false;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed;
      switch(localFieldId) {
      case 0:
         changed = this.onChangeStatus((LiveData)object, fieldId);
         break;
      case 1:
         changed = this.onChangeIsValid((LiveData)object, fieldId);
         break;
      case 2:
         changed = this.onChangeAmount((LiveData)object, fieldId);
         break;
      default:
         changed = false;
      }

      return changed;
   }

   @Override
   protected void executeBindings() {
      long dirty;
      // Reading and zeroing the flags in one locked step means a change arriving while the views
      // update sets fresh bits and leads to another pass instead of being lost.
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Read once into a local so every block below works from the same instance. A null view
      // model leaves each value at its default.
      PaymentViewModel viewModel = this.viewModel;
      boolean tipWithinLimit = false;
      boolean tipOverLimit = false;
      String subTotalText = null;
      PaymentViewModel.TipValue tipInputMode = null;
      PaymentViewModel.TipValue percentTip = null;
      PaymentViewModel.TipValue dollarTip = null;
      // 31 covers all five bits. Each inner mask combines one LiveData bit with 8 and 16: 25 for
      // tip input mode, 26 for the limit and 28 for subtotal text. For example, a subtotal change
      // sets only bit 4, so 4 & 28 is nonzero while 4 & 25 and 4 & 26 are zero, and only
      // amountView is updated.
      if ((dirty & 31L) != 0L) {
         if ((dirty & 25L) != 0L) {
            LiveData<PaymentViewModel.TipValue> tipInputModeData = null;
            if (viewModel != null) {
               tipInputModeData = viewModel.getTipInputMode();
               percentTip = viewModel.defaultPercentTip();
               dollarTip = viewModel.defaultDollarTip();
            }

            // Registering on each pass moves the observer to the current view model's LiveData.
            // Passing null when there is no view model drops the previous observer.
            this.updateLiveDataRegistration(0, tipInputModeData);
            if (tipInputModeData != null) {
               tipInputMode = tipInputModeData.getValue();
            }
         }

         if ((dirty & 26L) != 0L) {
            LiveData<Boolean> tipWithinLimitData = null;
            if (viewModel != null) {
               tipWithinLimitData = viewModel.getTipWithinLimit();
            }

            this.updateLiveDataRegistration(1, tipWithinLimitData);
            // safeUnbox turns a null value or a missing LiveData into false. With no data, the
            // primary button is therefore passed false and the subtotal view is passed true.
            tipWithinLimit = ViewDataBinding.safeUnbox(tipWithinLimitData != null ? tipWithinLimitData.getValue() : null);
            tipOverLimit = !tipWithinLimit;
         }

         if ((dirty & 28L) != 0L) {
            LiveData<String> subTotalTextData = null;
            if (viewModel != null) {
               subTotalTextData = viewModel.getSubTotalText();
            }

            this.updateLiveDataRegistration(2, subTotalTextData);
            if (subTotalTextData != null) {
               subTotalText = subTotalTextData.getValue();
            }
         }
      }

      // Both views follow the same limit value: the primary button gets tipWithinLimit and the
      // subtotal view gets its negation.
      if ((dirty & 26L) != 0L) {
         ButtonBinding.setButtonEnabled(this.primaryButton, tipWithinLimit);
         ViewBindings.setVisibleIfTrue(this.subtotalView, tipOverLimit);
      }

      // Listeners are attached only on a full rebind (bit 16), since the listener objects are
      // final and do not change after construction.
      if ((16L & dirty) != 0L) {
         this.primaryButton.setOnClickListener(this.primaryClickListener);
         this.secondaryButton.setOnClickListener(this.secondaryClickListener);
         this.tertiaryButton.setOnClickListener(this.tertiaryClickListener);
      }

      // Each tip button receives the current input mode plus its own default: the secondary button
      // gets the dollar tip and the tertiary gets the percent tip, matching emitDollarTip and
      // emitPercentTip in onClick.
      if ((dirty & 25L) != 0L) {
         TipButtonBinding.bindTipType(this.secondaryButton, tipInputMode, dollarTip);
         TipButtonBinding.bindTipType(this.tertiaryButton, tipInputMode, percentTip);
      }

      if ((dirty & 28L) != 0L) {
         TextViewBindingAdapter.setText(this.amountView, subTotalText);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      // Any set bit, including 16 from invalidateAll, means executeBindings still has work to do.
      synchronized(this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, replacing pending bits, since 16 alone already selects every
         // update block.
         this.dirtyFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   public void setViewModel(PaymentViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      // 51 is the same variable id that setVariable routes here. The rebind request schedules
      // executeBindings with bit 8 set, which refreshes all three LiveData blocks.
      this.notifyPropertyChanged(51);
      super.requestRebind();
   }

   @Override
   public final void onClick(int sourceId, View view) {
      // Source ids come from the ClickHandler instances built in the constructor. Each branch
      // reads the view model at click time and does nothing when it is null; ids other than 1, 2
      // and 3 are ignored.
      if (sourceId != 1) {
         if (sourceId != 2) {
            if (sourceId == 3) {
               PaymentViewModel viewModel = this.viewModel;
               if (viewModel != null) {
                  viewModel.applyCustomTip();
               }
            }
         } else {
            PaymentViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.emitPercentTip();
            }
         }
      } else {
         PaymentViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            viewModel.emitDollarTip();
         }
      }

   }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 51, telling the caller that the variable does not
        // belong to this binding.
        if (51 == variableId) {
            setViewModel((PaymentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
