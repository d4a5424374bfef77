/*
 * Binds a checkout payment screen to a CheckoutViewModel, a PaymentSelectionViewModel and a
 * GooglePayLauncher. LiveData and StateFlow values from the two models set text, visibility,
 * enabled state and an icon on views, and eight click targets call back into CheckoutViewModel.
 * Setters and observer callbacks OR bits into one long mask under the object lock, then request a
 * rebind. executeBindings takes a snapshot of the mask, clears it, and recomputes and applies only
 * the values whose bits are set. Bit 32 means rebind everything, and the five included bindings
 * share the lifecycle owner, invalidation, pending checks and execution.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.CheckoutViewModel;
import app.checkout.GiftCardItem;
import app.checkout.PaymentSelectionViewModel;
import app.ui.binding2.ViewBindings;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import callback.ClickHandler;
import com.selnonex.olopay.googlepay.GooglePayLauncher;

import com.normerio.domain.model.Coupon;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Gets every view field, included binding and model field it uses from DashboardBinding through
 * the super call. It also serves as the ClickHandler.ClickListener whose onClick(int, View)
 * receives the id given to each ClickHandler.
 */
public class CheckoutPaymentBinding extends DashboardBinding implements ClickHandler.ClickListener {
    /**
     * Tells mapBindings which view array slots hold included layouts. It is filled once in the
     * static block, before any instance exists.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view resource ids to array slots 40 to 48. These views have an id but no binding
     * expression, and mapBindings places them in the array by id.
     */
    private static final SparseIntArray viewIdMap;
    /**
     * Bit set of pending work, only read or written inside synchronized(this). Bits 0 to 28 belong
     * to local field ids, where id k sets 1L << k. Bits 29, 30 and 31 mark a new summary, banner
     * or header. Bit 32 forces a full pass.
     */
    private long dirtyFlags;
    private final FrameLayout frameContainer;
    private final ConstraintLayout constraintContainer;
    /**
     * Slot 34 is the Google Pay click target. executeBindings ties its visibility to needsTopUp
     * and its enabled state to isPayEnabled.
     */
    private final RelativeLayout relativeContainer;
    /**
     * Eight listeners, each built in the constructor with the id that onClick switches on. The
     * field suffix equals that id, so clickListener8 reaches case 8.
     */
    private final View.OnClickListener clickListener6;
    private final View.OnClickListener clickListener2;
    private final View.OnClickListener clickListener7;
    private final View.OnClickListener clickListener3;
    private final View.OnClickListener clickListener4;
    private final View.OnClickListener clickListener1;
    private final View.OnClickListener clickListener5;
    private final View.OnClickListener clickListener8;

    /**
     * Finds all views of the inflated layout in one walk. mapBindings fills a 49-slot array using
     * includedLayouts and viewIdMap, and the private constructor casts each slot to its type.
     */
    public CheckoutPaymentBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 49, CheckoutPaymentBinding.includedLayouts, CheckoutPaymentBinding.viewIdMap));
    }

    /**
     * The 29 passed to super is the count of local field ids, matching ids 0 to 28 in
     * onFieldChange. Each cast must match the real view at that slot, or inflation fails with
     * ClassCastException.
     */
    private CheckoutPaymentBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 29, (Button)array[31], (RecyclerView)array[19], (TextView)array[15], (TextView)array[16], (Button)array[17], (TextView)array[14], (TextView)array[9], (TextView)array[8], (View)array[45], (Guideline)array[41], (Button)array[32], (TextView)array[11], (TextView)array[10], (TextView)array[18], (View)array[2], (View)array[5], (View)array[48], (TextRowBinding)array[39], (TextRowBinding)array[36], (TextRowBinding)array[38], (TextRowBinding)array[37], (Button)array[33], (TextView)array[27], (FrameLayout)array[47], (Button)array[29], (ImageButton)array[30], (TextView)array[21], (MaterialCardView)array[25], (Button)array[23], (TextView)array[20], (TextView)array[22], (TextView)array[28], (ImageView)array[26], (PromoCardBinding2)array[35], (Guideline)array[40], (TextView)array[43], (TextView)array[6], (TextView)array[7], (TextView)array[44], (TextView)array[13], (TextView)array[3], (ConstraintLayout)array[4], (TextView)array[12], (MaterialCardView)array[42], (TextView)array[24], (TextView)array[46]);
        // Starts fully dirty. invalidateAll at the end narrows the mask to bit 32, and every mask
        // tested in executeBindings contains that bit, so the first pass still binds every view.
        this.dirtyFlags = -1L;
        // Bound views lose the tags mapBindings used to find them. After this the tags are no
        // longer needed to locate views.
        this.itemList.setTag(null);
        this.extraTextThree.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.secondaryButton.setTag(null);
        this.priceText.setTag(null);
        this.discountText.setTag(null);
        this.originalPriceText.setTag(null);
        this.tertiaryButton.setTag(null);
        this.noteText.setTag(null);
        this.detailText.setTag(null);
        this.statusText.setTag(null);
        this.topDivider.setTag(null);
        this.middleDivider.setTag(null);
        (this.frameContainer = (FrameLayout)array[0]).setTag(null);
        (this.constraintContainer = (ConstraintLayout)array[1]).setTag(null);
        (this.relativeContainer = (RelativeLayout)array[34]).setTag(null);
        // Registers the four tip rows and the payment method card as children. Their state then
        // takes part in this binding's lifecycle and rebinding.
        this.setContainedBinding(this.rowOne);
        this.setContainedBinding(this.rowTwo);
        this.setContainedBinding(this.rowThree);
        this.setContainedBinding(this.rowFour);
        this.retryButton.setTag(null);
        this.errorText.setTag(null);
        this.confirmButton.setTag(null);
        this.closeButton.setTag(null);
        this.messageText.setTag(null);
        this.cardView.setTag(null);
        this.cancelButton.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.iconImage.setTag(null);
        this.setContainedBinding(this.innerBinding);
        this.extraTextOne.setTag(null);
        this.extraTextTwo.setTag(null);
        this.extraTextFive.setTag(null);
        this.extraTextSix.setTag(null);
        this.rootLayout.setTag(null);
        this.footnoteText.setTag(null);
        this.badgeText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        this.setRootTag(view);
        // The ids 1 to 8 given here are the only values onClick handles. A new listener needs a
        // matching case there, or its clicks do nothing.
        this.clickListener6 = new ClickHandler(this, 6);
        this.clickListener2 = new ClickHandler(this, 2);
        this.clickListener7 = new ClickHandler(this, 7);
        this.clickListener3 = new ClickHandler(this, 3);
        this.clickListener4 = new ClickHandler(this, 4);
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener5 = new ClickHandler(this, 5);
        this.clickListener8 = new ClickHandler(this, 8);
        // Requests the first binding pass. It must run after the listeners exist, because that
        // pass attaches them to views.
        this.invalidateAll();
    }

    /**
     * Every onChange helper works the same way. Only a change id of 0 on the observed object sets
     * its bit and returns true, which schedules a pass. Any other id returns false and leaves the
     * flags alone. This one serves local field 4 (showRewards), which drives middleDivider and
     * cardView visibility.
     */
    private boolean onChangeActionVisible(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3, the discount title. Its bit 0x8 sets the text of both errorText and hintText.
     */
    private boolean onChangeBadgeText(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 14 on the summary model (tipAllowed). Bit 0x4000 is tested only in the summary
     * branch of executeBindings.
     */
    private boolean onChangeCheckout(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 17 (showFees). Bit 0x20000 toggles noteText and detailText together.
     */
    private boolean onChangeCoupled(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 6, the Coupon object. Its bit leads executeBindings to read getCouponCode into
     * subtitleText, or null when no coupon is present.
     */
    private boolean onChangeCoupon(final LiveData<Coupon> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 21, sales tax text. Bit 0x200000 updates extraTextTwo only.
     */
    private boolean onChangeCurrency(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 25, fees text. Bit 0x2000000 sets noteText, whose visibility is driven by field
     * 17.
     */
    private boolean onChangeDiscount(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 7 (isPayEnabled). Bit 0x80 sets the enabled state of both relativeContainer and
     * retryButton.
     */
    private boolean onChangeEnabled(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 11, discount description. Bit 0x800 sets messageText.
     */
    private boolean onChangeErrorText(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 9 on the summary model (needsTopUp). Bit 0x200 swaps visibility between
     * relativeContainer and retryButton.
     */
    private boolean onChangeExpanded(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1 (hasGiftCardItems). Bit 0x2 shows or hides itemList and statusText together.
     */
    private boolean onChangeFlagOne(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 23, pay button text. Bit 0x800000 sets both the text and the content description
     * of retryButton.
     */
    private boolean onChangeFooter(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 22 (isDelivery). Bit 0x400000 toggles discountText and originalPriceText.
     */
    private boolean onChangeGratuity(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 12, subtotal text. Bit 0x1000 sets extraTextOne.
     */
    private boolean onChangeHint(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 19, the gift card list. Bit 0x80000 hands the list to itemList through
     * ViewBindings.setGiftCards.
     */
    private boolean onChangeItems(final LiveData<List<GiftCardItem>> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 13, discount amount text. Bit 0x2000 sets valueText.
     */
    private boolean onChangeLabel(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 10 (hasDiscount). Bit 0x400 drives the whole discount view group and the icon
     * choice.
     */
    private boolean onChangeLoading(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 28, balance text. Bit 0x10000000 sets badgeText.
     */
    private boolean onChangeNote(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 24, one of the included tip row bindings. Its bit only marks this binding as
     * pending; executeBindings reads no value for it.
     */
    private boolean onChangeRoundUp(final TextRowBinding textRowBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 8 (hasCoupon). Bit 0x100 shows the coupon views and hides extraTextThree, or the
     * reverse.
     */
    private boolean onChangeSelected(final LiveData<Boolean> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 27, the pay-now LiveData. Its bit shares the tertiaryButton enable block with
     * field 18.
     */
    private boolean onChangeSubmitReady(final MutableLiveData<Boolean> mutableLiveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 2, hand-off charge text. Bit 0x4 sets discountText.
     */
    private boolean onChangeSubtitle(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 15, an included tip row binding. Bit 0x8000 appears in no mask of
     * executeBindings, so it only keeps hasPendingBindings true until the next pass clears it.
     */
    private boolean onChangeTipAmount(final TextRowBinding textRowBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 20, the included payment method card binding. Its bit has the same role as those
     * of the tip rows.
     */
    private boolean onChangeTipOptions(final PromoCardBinding2 promoCardBinding2, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 16, an included tip row binding, with the same pending-only role.
     */
    private boolean onChangeTipPercent(final TextRowBinding textRowBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5, an included tip row binding. Bit 0x20 has the same pending-only role.
     */
    private boolean onChangeTipState(final TextRowBinding textRowBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 0, the coupon discount text. Bit 0x1 rebuilds the formatted titleText.
     */
    private boolean onChangeTitle(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 26, tip text. Bit 0x4000000 sets extraTextFive, whose visibility follows
     * tipAllowed.
     */
    private boolean onChangeTotal(final LiveData<String> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 18, registered as a StateFlow rather than LiveData. Bit 0x40000 recomputes
     * payNowEnabled.
     */
    private boolean onChangeValidFlow(final StateFlow<Boolean> stateFlow, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Called with the id of the ClickHandler that fired. Models are read from the fields at click
     * time, so a click before setHeader does nothing. Ids outside 1 to 8 are ignored.
     */
    @Override
    public final void onClick(final int n, final View view) {
        switch (n) {
            case 8: {
                // Case 8 comes from relativeContainer. The banner launcher is passed as stored,
                // including null when setBanner was never called.
                final GooglePayLauncher banner = this.bannerModel;
                final CheckoutViewModel headerModel = this.headerModel;
                if (headerModel != null) {
                    headerModel.payWithGooglePay(banner);
                }
                return;
            }
            // Case 7 comes from retryButton, which is wired through the debounced helper rather
            // than a plain listener.
            case 7: {
                final CheckoutViewModel headerModel2 = this.headerModel;
                if (headerModel2 != null) {
                    headerModel2.checkCvvRevalidation();
                }
                return;
            }
            // Case 6 comes from tertiaryButton, which is enabled only when payNowEnabled was true
            // at the last pass.
            case 6: {
                final CheckoutViewModel headerModel3 = this.headerModel;
                if (headerModel3 != null) {
                    headerModel3.navigateToPaymentMethods();
                }
                return;
            }
            // Case 5 comes from extraTextThree, which is visible only while the coupon state is
            // false.
            case 5: {
                final CheckoutViewModel headerModel4 = this.headerModel;
                if (headerModel4 != null) {
                    headerModel4.navigateToTerms();
                }
                return;
            }
            // Case 4 (closeButton) and case 2 (cancelButton) both call removeReward. Both views
            // are shown only when hasDiscount is true.
            case 4: {
                final CheckoutViewModel headerModel5 = this.headerModel;
                if (headerModel5 != null) {
                    headerModel5.removeReward();
                }
                return;
            }
            // Case 3 comes from confirmButton, which is shown only when there is no discount.
            case 3: {
                final CheckoutViewModel headerModel6 = this.headerModel;
                if (headerModel6 != null) {
                    headerModel6.navigateToRewardDetails();
                }
                return;
            }
            case 2: {
                final CheckoutViewModel headerModel7 = this.headerModel;
                if (headerModel7 != null) {
                    headerModel7.removeReward();
                }
                return;
            }
            // Case 1 comes from secondaryButton, which is visible only while hasCoupon is true.
            case 1: {
                final CheckoutViewModel headerModel8 = this.headerModel;
                if (headerModel8 != null) {
                    headerModel8.removeCoupon();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Reports pending work if any of this binding's own bits is set, then asks each included
     * binding in turn. Only the flag read is locked; the child calls run outside the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // The children are checked because their bits are not mirrored here. A change inside one
        // of them must still count as pending.
        if (this.innerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.rowTwo.hasPendingBindings()) {
            return true;
        }
        if (this.rowFour.hasPendingBindings()) {
            return true;
        }
        if (this.rowThree.hasPendingBindings()) {
            return true;
        }
        if (this.rowOne.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the mask rather than ORing into it: 4294967296 is 1L << 32, the full-pass bit. It
     * then invalidates each included binding and schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4294967296L;
        }
        this.innerBinding.invalidateAll();
        this.rowTwo.invalidateAll();
        this.rowFour.invalidateAll();
        this.rowThree.invalidateAll();
        this.rowOne.invalidateAll();
        this.requestRebind();
    }

    /**
     * Routes an observer callback by local field id to the helper that owns it. Each cast holds
     * because executeBindings always registers the same kind of object under a given id, such as a
     * StateFlow under 18 and a MutableLiveData under 27. Ids outside 0 to 28 return false.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 28: {
                return this.onChangeNote((LiveData<String>)o, n2);
            }
            case 27: {
                return this.onChangeSubmitReady((MutableLiveData<Boolean>)o, n2);
            }
            case 26: {
                return this.onChangeTotal((LiveData<String>)o, n2);
            }
            case 25: {
                return this.onChangeDiscount((LiveData<String>)o, n2);
            }
            case 24: {
                return this.onChangeRoundUp((TextRowBinding)o, n2);
            }
            case 23: {
                return this.onChangeFooter((LiveData<String>)o, n2);
            }
            case 22: {
                return this.onChangeGratuity((LiveData<Boolean>)o, n2);
            }
            case 21: {
                return this.onChangeCurrency((LiveData<String>)o, n2);
            }
            case 20: {
                return this.onChangeTipOptions((PromoCardBinding2)o, n2);
            }
            case 19: {
                return this.onChangeItems((LiveData<List<GiftCardItem>>)o, n2);
            }
            case 18: {
                return this.onChangeValidFlow((StateFlow<Boolean>)o, n2);
            }
            case 17: {
                return this.onChangeCoupled((LiveData<Boolean>)o, n2);
            }
            case 16: {
                return this.onChangeTipPercent((TextRowBinding)o, n2);
            }
            case 15: {
                return this.onChangeTipAmount((TextRowBinding)o, n2);
            }
            case 14: {
                return this.onChangeCheckout((LiveData<Boolean>)o, n2);
            }
            case 13: {
                return this.onChangeLabel((LiveData<String>)o, n2);
            }
            case 12: {
                return this.onChangeHint((LiveData<String>)o, n2);
            }
            case 11: {
                return this.onChangeErrorText((LiveData<String>)o, n2);
            }
            case 10: {
                return this.onChangeLoading((LiveData<Boolean>)o, n2);
            }
            case 9: {
                return this.onChangeExpanded((LiveData<Boolean>)o, n2);
            }
            case 8: {
                return this.onChangeSelected((LiveData<Boolean>)o, n2);
            }
            case 7: {
                return this.onChangeEnabled((LiveData<Boolean>)o, n2);
            }
            case 6: {
                return this.onChangeCoupon((LiveData<Coupon>)o, n2);
            }
            case 5: {
                return this.onChangeTipState((TextRowBinding)o, n2);
            }
            case 4: {
                return this.onChangeActionVisible((LiveData<Boolean>)o, n2);
            }
            case 3: {
                return this.onChangeBadgeText((LiveData<String>)o, n2);
            }
            case 2: {
                return this.onChangeSubtitle((LiveData<String>)o, n2);
            }
            case 1: {
                return this.onChangeFlagOne((LiveData<Boolean>)o, n2);
            }
            case 0: {
                return this.onChangeTitle((LiveData<String>)o, n2);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Stores the launcher that onClick case 8 reads, marks bit 30 and notifies observers of
     * variable 20. It then schedules a pass.
     */
    @Override
    public void setBanner(final GooglePayLauncher mBannerModel) {
        this.bannerModel = mBannerModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40000000L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 31 is in every header mask, which all start with 0x18. A new header therefore re-reads
     * all of its values, and each updateLiveDataRegistration call moves its observer from the old
     * model's LiveData to the new one's.
     */
    @Override
    public void setHeader(final CheckoutViewModel mHeaderModel) {
        this.headerModel = mHeaderModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80000000L;
        }
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Forwards the owner to every included binding, so the LiveData those children observe follows
     * the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.innerBinding.setLifecycleOwner(lifecycleOwner);
        this.rowTwo.setLifecycleOwner(lifecycleOwner);
        this.rowFour.setLifecycleOwner(lifecycleOwner);
        this.rowThree.setLifecycleOwner(lifecycleOwner);
        this.rowOne.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Bit 29 is in both summary masks, which start with 0x12. A new summary model re-reads
     * needsTopUp and tipAllowed and re-registers them under ids 9 and 14.
     */
    @Override
    public void setSummary(final PaymentSelectionViewModel mSummaryModel) {
        this.summaryModel = mSummaryModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20000000L;
        }
        this.notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Runs a pass in three steps. It computes values for each dirty group from the two models,
     * then applies them to views, then runs the included bindings. Every group test ORs bit 32
     * into its mask, so a full pass recomputes and applies everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the mask and zeroes it in one locked step. A change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reads both model fields once, so a setter call during the pass cannot mix values from
        // two models.
        final PaymentSelectionViewModel mSummaryModel = this.summaryModel;
        final CheckoutViewModel mHeaderModel = this.headerModel;
        Boolean needsTopUp;
        Boolean tipAllowed;
        boolean noTopUp;
        // 0x120004200 is bit 32, bit 29 and local bits 9 and 14. When none of them is set, the
        // summary branch is skipped and its locals stay null or false.
        if ((0x120004200L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x120000200L) != 0L) {
                LiveData<Boolean> liveData;
                if (mSummaryModel != null) {
                    liveData = mSummaryModel.getNeedsTopUp();
                } else {
                    liveData = null;
                }
                // The registration id 9 must equal the bit tested above (1L << 9 = 0x200).
                // Otherwise onFieldChange would mark the wrong group. With no summary model, null
                // is registered.
                this.updateLiveDataRegistration(9, liveData);
                if (liveData != null) {
                    needsTopUp = liveData.getValue();
                } else {
                    needsTopUp = null;
                }
                // safeUnbox treats null as false. For example, a model with no needsTopUp value
                // yet gives noTopUp = true, so retryButton is shown.
                noTopUp = !ViewDataBinding.safeUnbox(needsTopUp);
            } else {
                noTopUp = false;
                needsTopUp = null;
            }
            if ((dirtyFlags & 0x120004000L) != 0L) {
                LiveData<Boolean> liveData;
                if (mSummaryModel != null) {
                    liveData = mSummaryModel.getTipAllowed();
                } else {
                    liveData = null;
                }
                // Registered under id 14, the id whose helper sets bit 0x4000.
                this.updateLiveDataRegistration(14, liveData);
                if (liveData != null) {
                    tipAllowed = liveData.getValue();
                } else {
                    tipAllowed = null;
                }
            } else {
                tipAllowed = null;
            }
        } else {
            noTopUp = false;
            tipAllowed = null;
            needsTopUp = null;
        }
        Boolean hasGiftCardItems;
        String couponCode;
        boolean noDiscount;
        String tipText;
        List<GiftCardItem> giftCardItems;
        String remainingBalanceText;
        boolean noCouponState;
        Drawable discountIcon;
        boolean payNowEnabled;
        String discountDescription;
        String subTotalText;
        String discountAmountText;
        Boolean showFees;
        String salesTaxText;
        Boolean deliveryState;
        String feesText;
        Boolean hasCouponState;
        Boolean canPlaceOrder;
        String handOffChargeText;
        String couponCodeDescription;
        boolean googlePayReady;
        String paymentButtonText;
        Boolean hasDiscount;
        String discountTitle;
        // 0x19eee3ddf joins bit 32, bit 31 and every local bit read from the header model. Summary
        // bits 9 and 14 and the included-binding bits 5, 15, 16, 20 and 24 are left out.
        if ((0x19eee3ddfL & dirtyFlags) != 0L) {
            // Each header block tests 0x180000000 plus its own field bit. For example, 0x180000001
            // re-reads field 0 when the header or that LiveData changed, or on a full pass.
            if ((dirtyFlags & 0x180000001L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getCouponDiscountText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(0, liveData);
                String couponCodeText = liveData != null ? liveData.getValue() : null;
                // The text is formatted even when the header or its value is null. In that case
                // null is passed as the format argument.
                couponCodeDescription = String.format(this.titleText.getResources().getString(2132018033), couponCodeText);
            } else {
                couponCodeDescription = null;
            }
            if ((dirtyFlags & 0x180000002L) != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getHasGiftCardItems();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(1, liveData);
                if (liveData != null) {
                    hasGiftCardItems = liveData.getValue();
                } else {
                    hasGiftCardItems = null;
                }
            } else {
                hasGiftCardItems = null;
            }
            if ((dirtyFlags & 0x180000004L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getHandoffChargeText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(2, liveData);
                if (liveData != null) {
                    handOffChargeText = liveData.getValue();
                } else {
                    handOffChargeText = null;
                }
            } else {
                handOffChargeText = null;
            }
            if ((dirtyFlags & 0x180000008L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getDiscountTitleText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(3, liveData);
                if (liveData != null) {
                    discountTitle = liveData.getValue();
                } else {
                    discountTitle = null;
                }
            } else {
                discountTitle = null;
            }
            if ((dirtyFlags & 0x180000010L) != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getShowRewards();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(4, liveData);
                if (liveData != null) {
                    canPlaceOrder = liveData.getValue();
                } else {
                    canPlaceOrder = null;
                }
            } else {
                canPlaceOrder = null;
            }
            if ((dirtyFlags & 0x180000040L) != 0L) {
                LiveData<Coupon> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getCoupon();
                } else {
                    liveData = null;
                }
                // The Coupon LiveData is registered under id 6. Only its code reaches a view, and
                // a null Coupon yields a null code.
                this.updateLiveDataRegistration(6, liveData);
                Coupon coupon;
                if (liveData != null) {
                    coupon = liveData.getValue();
                } else {
                    coupon = null;
                }
                if (coupon != null) {
                    couponCode = coupon.getCouponCode();
                } else {
                    couponCode = null;
                }
            } else {
                couponCode = null;
            }
            if ((dirtyFlags & 0x180000080L) != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.isPayEnabled();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(7, liveData);
                // The value is unboxed here, so an unset or null value disables both Google Pay
                // targets at the apply step.
                googlePayReady = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            } else {
                googlePayReady = false;
            }
            if ((dirtyFlags & 0x180000100L) != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getHasCoupon();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(8, liveData);
                if (liveData != null) {
                    hasCouponState = liveData.getValue();
                } else {
                    hasCouponState = null;
                }
                // Both forms are kept. The Boolean drives the coupon views, and its negation, with
                // null treated as false, shows extraTextThree.
                noCouponState = !ViewDataBinding.safeUnbox(hasCouponState);
            } else {
                hasCouponState = null;
                noCouponState = false;
            }
            // The masked value is kept in a local so the same test can be reused inside the block.
            long discountFlags = dirtyFlags & 0x180000400L;
            if (discountFlags != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getHasDiscount();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(10, liveData);
                if (liveData != null) {
                    hasDiscount = liveData.getValue();
                } else {
                    hasDiscount = null;
                }
                // A null hasDiscount counts as false. It shows the no-discount views and picks the
                // second drawable.
                boolean hasDiscountValue = ViewDataBinding.safeUnbox(hasDiscount);
                if (discountFlags != 0L) {
                    // records which icon branch was taken
                    dirtyFlags |= hasDiscountValue ? 17179869184L : 8589934592L;
                }
                noDiscount = !hasDiscountValue;
                if (hasDiscountValue) {
                    discountIcon = AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231051);
                } else {
                    discountIcon = AppCompatResources.getDrawable(this.iconImage.getContext(), 2131231053);
                }
            } else {
                discountIcon = null;
                noDiscount = false;
                hasDiscount = null;
            }
            if ((dirtyFlags & 0x180000800L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getDiscountDescriptionText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(11, liveData);
                if (liveData != null) {
                    discountDescription = liveData.getValue();
                } else {
                    discountDescription = null;
                }
            } else {
                discountDescription = null;
            }
            if ((dirtyFlags & 0x180001000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getSubTotalText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(12, liveData);
                if (liveData != null) {
                    subTotalText = liveData.getValue();
                } else {
                    subTotalText = null;
                }
            } else {
                subTotalText = null;
            }
            if ((dirtyFlags & 0x180002000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getDiscountAmountText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(13, liveData);
                if (liveData != null) {
                    discountAmountText = liveData.getValue();
                } else {
                    discountAmountText = null;
                }
            } else {
                discountAmountText = null;
            }
            if ((dirtyFlags & 0x180020000L) != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getShowFees();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(17, liveData);
                if (liveData != null) {
                    showFees = liveData.getValue();
                } else {
                    showFees = null;
                }
            } else {
                showFees = null;
            }
            // 0x188040000 is bit 32, bit 31, bit 27 (payNow) and bit 18 (the StateFlow). A change
            // to either source recomputes the combined flag.
            if ((dirtyFlags & 0x188040000L) != 0L) {
                StateFlow<Boolean> giftCardPaymentAvailable;
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    giftCardPaymentAvailable = mHeaderModel.isGiftCardPaymentAvailable();
                    liveData = mHeaderModel.getPayNow();
                } else {
                    liveData = null;
                    giftCardPaymentAvailable = null;
                }
                // The StateFlow goes through ViewDataBindingKtx because updateLiveDataRegistration
                // accepts only LiveData. Both ids must match their onFieldChange cases.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 18, giftCardPaymentAvailable);
                this.updateLiveDataRegistration(27, liveData);
                Boolean giftCardPaymentValue = giftCardPaymentAvailable != null ? giftCardPaymentAvailable.getValue() : null;
                Boolean payNowValue = liveData != null ? liveData.getValue() : null;
                boolean giftCardPaymentReady = ViewDataBinding.safeUnbox(giftCardPaymentValue);
                // Both sides are unboxed first, so a null counts as false. For example, payNow
                // true with a StateFlow value of null gives false and tertiaryButton stays
                // disabled.
                payNowEnabled = ViewDataBinding.safeUnbox(ViewDataBinding.safeUnbox(payNowValue) & giftCardPaymentReady);
            } else {
                payNowEnabled = false;
            }
            if ((dirtyFlags & 0x180080000L) != 0L) {
                LiveData<List<GiftCardItem>> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getGiftCardItems();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(19, liveData);
                if (liveData != null) {
                    giftCardItems = liveData.getValue();
                } else {
                    giftCardItems = null;
                }
            } else {
                giftCardItems = null;
            }
            if ((dirtyFlags & 0x180200000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getSalesTaxText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(21, liveData);
                if (liveData != null) {
                    salesTaxText = liveData.getValue();
                } else {
                    salesTaxText = null;
                }
            } else {
                salesTaxText = null;
            }
            if ((dirtyFlags & 0x180400000L) != 0L) {
                LiveData<Boolean> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.isDelivery();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(22, liveData);
                if (liveData != null) {
                    deliveryState = liveData.getValue();
                } else {
                    deliveryState = null;
                }
            } else {
                deliveryState = null;
            }
            if ((dirtyFlags & 0x180800000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getPayButtonText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(23, liveData);
                if (liveData != null) {
                    paymentButtonText = liveData.getValue();
                } else {
                    paymentButtonText = null;
                }
            } else {
                paymentButtonText = null;
            }
            if ((dirtyFlags & 0x182000000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getFeesText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(25, liveData);
                if (liveData != null) {
                    feesText = liveData.getValue();
                } else {
                    feesText = null;
                }
            } else {
                feesText = null;
            }
            if ((dirtyFlags & 0x184000000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getTipText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(26, liveData);
                if (liveData != null) {
                    tipText = liveData.getValue();
                } else {
                    tipText = null;
                }
            } else {
                tipText = null;
            }
            if ((dirtyFlags & 0x190000000L) != 0L) {
                LiveData<String> liveData;
                if (mHeaderModel != null) {
                    liveData = mHeaderModel.getBalanceText();
                } else {
                    liveData = null;
                }
                this.updateLiveDataRegistration(28, liveData);
                if (liveData != null) {
                    remainingBalanceText = liveData.getValue();
                } else {
                    remainingBalanceText = null;
                }
            } else {
                remainingBalanceText = null;
            }
        } else {
            showFees = null;
            feesText = null;
            payNowEnabled = false;
            googlePayReady = false;
            giftCardItems = null;
            hasGiftCardItems = null;
            couponCodeDescription = null;
            deliveryState = null;
            handOffChargeText = null;
            couponCode = null;
            canPlaceOrder = null;
            hasCouponState = null;
            noCouponState = false;
            noDiscount = false;
            hasDiscount = null;
            discountIcon = null;
            discountTitle = null;
            discountDescription = null;
            discountAmountText = null;
            subTotalText = null;
            salesTaxText = null;
            tipText = null;
            remainingBalanceText = null;
            paymentButtonText = null;
        }
        // Splits the coupon area in two. With hasCoupon true, the title, code, remove button and
        // price are shown and extraTextThree is hidden; with false or null, extraTextThree is
        // shown.
        if ((dirtyFlags & 0x180000100L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.extraTextThree, noCouponState);
            ViewBindings.setVisibleIfTrue(this.titleText, hasCouponState);
            ViewBindings.setVisibleIfTrue(this.subtitleText, hasCouponState);
            ViewBindings.setVisibleIfTrue(this.secondaryButton, hasCouponState);
            ViewBindings.setVisibleIfTrue(this.priceText, hasCouponState);
        }
        // click listeners are attached only on the first full binding pass
        if ((dirtyFlags & 0x100000000L) != 0L) {
            this.extraTextThree.setOnClickListener(this.clickListener5);
            this.secondaryButton.setOnClickListener(this.clickListener1);
            this.tertiaryButton.setOnClickListener(this.clickListener6);
            this.relativeContainer.setOnClickListener(this.clickListener8);
            // retryButton alone uses the debounced helper, so rapid taps on it are throttled as
            // ViewBindings defines.
            ViewBindings.setDebouncedClickListener(this.retryButton, this.clickListener7);
            this.confirmButton.setOnClickListener(this.clickListener3);
            this.closeButton.setOnClickListener(this.clickListener4);
            this.cancelButton.setOnClickListener(this.clickListener2);
        }
        // Passes the list as read, including null, to ViewBindings.setGiftCards, which fills
        // itemList.
        if ((dirtyFlags & 0x180080000L) != 0L) {
            ViewBindings.setGiftCards(this.itemList, giftCardItems);
        }
        if ((dirtyFlags & 0x180000002L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.itemList, hasGiftCardItems);
            ViewBindings.setVisibleIfTrue(this.statusText, hasGiftCardItems);
        }
        if ((dirtyFlags & 0x180000001L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, couponCodeDescription);
        }
        if ((dirtyFlags & 0x180000040L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, couponCode);
        }
        if ((dirtyFlags & 0x180400000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.discountText, deliveryState);
            ViewBindings.setVisibleIfTrue(this.originalPriceText, deliveryState);
        }
        if ((dirtyFlags & 0x180000004L) != 0L) {
            TextViewBindingAdapter.setText(this.discountText, handOffChargeText);
        }
        // tertiaryButton is the only view tied to the combined pay-now flag. It is enabled only
        // when both sources were true.
        if ((dirtyFlags & 0x188040000L) != 0L) {
            this.tertiaryButton.setEnabled(payNowEnabled);
        }
        if ((dirtyFlags & 0x180020000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.noteText, showFees);
            ViewBindings.setVisibleIfTrue(this.detailText, showFees);
        }
        if ((dirtyFlags & 0x182000000L) != 0L) {
            TextViewBindingAdapter.setText(this.noteText, feesText);
        }
        // Five tip-area views, rootLayout among them, follow one Boolean. Tip visibility is
        // therefore owned by the summary model, not the header.
        if ((dirtyFlags & 0x120004000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.topDivider, tipAllowed);
            ViewBindings.setVisibleIfTrue(this.extraTextFive, tipAllowed);
            ViewBindings.setVisibleIfTrue(this.extraTextSix, tipAllowed);
            ViewBindings.setVisibleIfTrue(this.rootLayout, tipAllowed);
            ViewBindings.setVisibleIfTrue(this.footnoteText, tipAllowed);
        }
        if ((dirtyFlags & 0x180000010L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.middleDivider, canPlaceOrder);
            ViewBindings.setVisibleIfTrue(this.cardView, canPlaceOrder);
        }
        // Only one of the two pay targets shows at a time. For example, needsTopUp true shows
        // relativeContainer and hides retryButton (noTopUp false); false shows the reverse.
        if ((dirtyFlags & 0x120000200L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.relativeContainer, needsTopUp);
            ViewBindings.setVisibleIfTrue(this.retryButton, noTopUp);
        }
        // Both targets share one enabled flag, whichever of them is visible.
        if ((dirtyFlags & 0x180000080L) != 0L) {
            this.relativeContainer.setEnabled(googlePayReady);
            this.retryButton.setEnabled(googlePayReady);
        }
        if ((dirtyFlags & 0x180800000L) != 0L) {
            // The check skips setContentDescription on platform levels below 4. The button text is
            // set regardless.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.retryButton.setContentDescription(paymentButtonText);
            }
            TextViewBindingAdapter.setText(this.retryButton, paymentButtonText);
        }
        // hasDiscount splits the discount area. errorText and confirmButton show without a
        // discount; the remove buttons and the texts show with one. The icon follows the same
        // value.
        if ((dirtyFlags & 0x180000400L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.errorText, noDiscount);
            ViewBindings.setVisibleIfTrue(this.confirmButton, noDiscount);
            ViewBindings.setVisibleIfTrue(this.closeButton, hasDiscount);
            ViewBindings.setVisibleIfTrue(this.messageText, hasDiscount);
            ViewBindings.setVisibleIfTrue(this.cancelButton, hasDiscount);
            ViewBindings.setVisibleIfTrue(this.labelText, hasDiscount);
            ViewBindings.setVisibleIfTrue(this.valueText, hasDiscount);
            ViewBindings.setVisibleIfTrue(this.hintText, hasDiscount);
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, discountIcon);
        }
        if ((dirtyFlags & 0x180000008L) != 0L) {
            TextViewBindingAdapter.setText(this.errorText, discountTitle);
            TextViewBindingAdapter.setText(this.hintText, discountTitle);
        }
        if ((dirtyFlags & 0x180000800L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, discountDescription);
        }
        if ((dirtyFlags & 0x180002000L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, discountAmountText);
        }
        if ((dirtyFlags & 0x180001000L) != 0L) {
            TextViewBindingAdapter.setText(this.extraTextOne, subTotalText);
        }
        if ((dirtyFlags & 0x180200000L) != 0L) {
            TextViewBindingAdapter.setText(this.extraTextTwo, salesTaxText);
        }
        if ((dirtyFlags & 0x184000000L) != 0L) {
            TextViewBindingAdapter.setText(this.extraTextFive, tipText);
        }
        if ((dirtyFlags & 0x190000000L) != 0L) {
            TextViewBindingAdapter.setText(this.badgeText, remainingBalanceText);
        }
        // Included bindings run after this binding's views, in the same order used by
        // invalidateAll and setLifecycleOwner.
        ViewDataBinding.executeBindingsOn(this.innerBinding);
        ViewDataBinding.executeBindingsOn(this.rowTwo);
        ViewDataBinding.executeBindingsOn(this.rowFour);
        ViewDataBinding.executeBindingsOn(this.rowThree);
        ViewDataBinding.executeBindingsOn(this.rowOne);
    }

    static {
        // Sized to the 49 slots that mapBindings fills. Slots 0 to 39 come from tagged views and
        // included layouts, and 40 to 48 from viewIdMap.
        includedLayouts = new ViewDataBinding.IncludedLayouts(49);
        // The layout at slot 1 includes one layout, which lands in slot 35. The constructor casts
        // that slot to PromoCardBinding2.
        CheckoutPaymentBinding.includedLayouts.setIncludes(1, new String[] { "layout_payment_method" }, new int[] { 35 }, new int[] { com.normerio.R.layout.layout_payment_method });
        // The layout at slot 4 includes four copies of the same layout in slots 36 to 39. The
        // constructor casts each of them to TextRowBinding.
        CheckoutPaymentBinding.includedLayouts.setIncludes(4, new String[] { "tip_button", "tip_button", "tip_button", "tip_button" }, new int[] { 36, 37, 38, 39 }, new int[] { com.normerio.R.layout.tip_button, com.normerio.R.layout.tip_button, com.normerio.R.layout.tip_button, com.normerio.R.layout.tip_button });
        (viewIdMap = new SparseIntArray()).put(com.normerio.R.id.tipList, 40);
        // Slots 40 to 48 come from this map. The constructor's casts must fit each one, for
        // example 40 and 41 as Guideline, 42 as MaterialCardView and 47 as FrameLayout.
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.bottomBarrier, 41);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.tipCard, 42);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.topSpacer, 43);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.tipTitle, 44);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.bottomSpacer, 45);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.overlayCard, 46);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.overlayButton, 47);
        CheckoutPaymentBinding.viewIdMap.put(com.normerio.R.id.overlayBarrier, 48);
    }

    /**
     * Routes a variable id to its setter: 20 to banner, 51 to header, 33 to summary. These are the
     * same ids the setters pass to notifyPropertyChanged. A matching id with the wrong object type
     * throws ClassCastException; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setBanner((GooglePayLauncher) variable);
        }
        else if (51 == variableId) {
            setHeader((CheckoutViewModel) variable);
        }
        else if (33 == variableId) {
            setSummary((PaymentSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
