/*
 * Binds the views of an order confirmation screen to an OrderConfirmationViewModel through Android
 * data binding. Each LiveData the view model exposes is observed in its own numbered slot. When
 * one changes, onFieldChange sets that slot's bit in mDirtyFlags and a rebind is requested.
 * executeBindings later takes and clears the mask under the lock, re-reads only the LiveData whose
 * bits are set, and pushes the values into views through helper binding adapters. Setting a view
 * model sets bit 29 and a full invalidate sets bit 30, and every read test includes both bits, so
 * either one refreshes every view. Two included layouts are invalidated, handed the lifecycle
 * owner and bound alongside this binding, and two click listeners forward taps to view-model
 * actions.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;

import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.checkout2.OrderConfirmationViewModel;
import com.xwray.groupie.Group;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Keeps the view-id-to-slot tables as static data shared by all instances. Each instance holds the
 * root container and two click listeners, while the bound views are inherited fields filled by the
 * super call. Implementing ClickHandler.ClickListener lets both listeners report back to onClick
 * with their own source id.
 */
@SuppressWarnings("unchecked")
public class OrderConfirmationBinding extends OrderSummaryBinding2 implements ClickHandler.ClickListener {

    /**
     * Tells mapBindings where the included layouts sit. It is sized 68, the same slot count the
     * public constructor passes to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. Its values are 33 and 36 to 67, so none of
     * them overlaps slots 0 to 32 or the include slots 34 and 35.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(68);
        // Both included layouts are inflated inside the view in slot 3, and their bindings are
        // stored at slots 34 and 35. The constructor then casts those two slots to
        // CardListBindingBase and DetailCardBinding.
        sIncludes.setIncludes(3,
                        new String[] {"layout_order_confirmation_check_in", "layout_order_confirmation_request_permissions"},
                        new int[] {34, 35},
                        new int[] {2131558607, 2131558608});
        // Each put pairs a view id with the array slot where mapBindings stores that view. The ids
        // are kept exactly as given, and only the slot values matter to the casts in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363396, 33);
        sViewsWithIds.put(2131362295, 36);
        sViewsWithIds.put(2131362502, 37);
        sViewsWithIds.put(2131363482, 38);
        sViewsWithIds.put(2131362432, 39);
        sViewsWithIds.put(2131362279, 40);
        sViewsWithIds.put(2131363644, 41);
        sViewsWithIds.put(2131362292, 42);
        sViewsWithIds.put(2131363645, 43);
        sViewsWithIds.put(2131363558, 44);
        sViewsWithIds.put(2131363228, 45);
        sViewsWithIds.put(2131363229, 46);
        sViewsWithIds.put(2131363183, 47);
        sViewsWithIds.put(2131363184, 48);
        sViewsWithIds.put(2131362267, 49);
        sViewsWithIds.put(2131362268, 50);
        sViewsWithIds.put(2131362699, 51);
        sViewsWithIds.put(2131362455, 52);
        sViewsWithIds.put(2131362431, 53);
        sViewsWithIds.put(2131362289, 54);
        sViewsWithIds.put(2131362776, 55);
        sViewsWithIds.put(2131363103, 56);
        sViewsWithIds.put(2131362724, 57);
        sViewsWithIds.put(2131362453, 58);
        sViewsWithIds.put(2131362831, 59);
        sViewsWithIds.put(2131363132, 60);
        sViewsWithIds.put(2131363639, 61);
        sViewsWithIds.put(2131363511, 62);
        sViewsWithIds.put(2131363544, 63);
        sViewsWithIds.put(2131362447, 64);
        sViewsWithIds.put(2131363642, 65);
        sViewsWithIds.put(2131363641, 66);
        sViewsWithIds.put(2131362063, 67);
    }
    // views
    private final android.widget.FrameLayout mContainer;
    // listeners
    private final android.view.View.OnClickListener mCheckInListener;
    /**
     * Both listeners are ClickHandler instances carrying this binding and a source id: 1 for
     * mCheckInListener and 2 for this one. onClick switches on that id, and executeBindings
     * attaches both only when the initial-bind bit is set.
     */
    private final android.view.View.OnClickListener mPermissionListener;

    /**
     * Walks the inflated view tree once and fills a 68-slot array from sIncludes and
     * sViewsWithIds. It then hands the array to the private constructor, which casts each slot to
     * the type the superclass expects.
     */
    public OrderConfirmationBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 68, sIncludes, sViewsWithIds));
    }
    /**
     * The super call passes 29, which matches the local field ids 0 to 28 that onFieldChange
     * handles, and then every view cast from its slot. A slot holding a view of a different type
     * makes its cast throw ClassCastException here.
     */
    private OrderConfirmationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 29
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[32]
            , (android.widget.TextView) bindings[67]
            , (CardListBindingBase) bindings[34]
            , (android.widget.FrameLayout) bindings[49]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (android.widget.FrameLayout) bindings[42]
            , (androidx.core.widget.NestedScrollView) bindings[36]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.card.MaterialCardView) bindings[53]
            , (androidx.constraintlayout.widget.Guideline) bindings[39]
            , (android.view.View) bindings[64]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[58]
            , (android.view.View) bindings[52]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[51]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.TextView) bindings[59]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.Button) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[56]
            , (android.widget.TextView) bindings[60]
            , (DetailCardBinding) bindings[35]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[33]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[63]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[44]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (com.google.android.material.card.MaterialCardView) bindings[61]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[66]
            , (android.widget.TextView) bindings[65]
            , (androidx.constraintlayout.widget.Group) bindings[41]
            , (com.airbnb.lottie.LottieAnimationView) bindings[43]
            );
        // Clears the tag that mapBindings read to find each bound view, so the tag no longer sits
        // on the view after mapping.
        this.handOffIcon.setTag(null);
        this.secondLine.setTag(null);
        this.actionButton.setTag(null);
        // Registers orderPanel as a contained binding so it is tracked with this one. choiceLayout
        // is registered the same way further down.
        setContainedBinding(this.orderPanel);
        this.headerText.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.noteText.setTag(null);
        this.dividerMiddle.setTag(null);
        this.leftFrame.setTag(null);
        this.rightFrame.setTag(null);
        this.leftLabel.setTag(null);
        this.rightLabel.setTag(null);
        this.amountLabel.setTag(null);
        this.badgeIcon.setTag(null);
        this.badgeText.setTag(null);
        this.actionIcon.setTag(null);
        this.retryButton.setTag(null);
        // Slot 0 is the root FrameLayout. It is kept in a field of this class rather than passed
        // to the superclass.
        this.mContainer = (android.widget.FrameLayout) bindings[0];
        this.mContainer.setTag(null);
        this.itemList.setTag(null);
        this.nameText.setTag(null);
        this.codeText.setTag(null);
        setContainedBinding(this.choiceLayout);
        this.timeText.setTag(null);
        this.signInText.setTag(null);
        this.thirdLine.setTag(null);
        this.fourthLine.setTag(null);
        this.fifthLine.setTag(null);
        this.phoneText.setTag(null);
        this.emailText.setTag(null);
        this.sixthLine.setTag(null);
        this.promoText.setTag(null);
        this.zipText.setTag(null);
        this.countryText.setTag(null);
        // Stores this binding on the root view so it can be looked up from the root later.
        setRootTag(root);
        // listeners
        mCheckInListener = new ClickHandler(this, 1);
        // The second argument is the source id that onClick switches on. Changing it here means
        // changing the matching case in onClick.
        mPermissionListener = new ClickHandler(this, 2);
        // Starts the first bind: it sets the initial-bind bit and requests a rebind. It runs after
        // the super call because it calls invalidateAll on orderPanel and choiceLayout, which that
        // call provides.
        invalidateAll();
    }

    /**
     * Forces a full refresh. Bit 30 is part of every read and write test in executeBindings, and
     * it alone gates attaching the click listeners. The included bindings are invalidated as well
     * before a rebind is requested, so one pass updates the whole screen.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 << 30 is the int 0x40000000, widened to long. Assigning it instead of OR-ing
                // drops any other pending bits, which loses nothing because bit 30 on its own
                // makes every block in executeBindings run.
                mDirtyFlags = 0x1 << 30;
        }
        orderPanel.invalidateAll();
        choiceLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or either included binding has its
     * own. The flag check takes the same lock that guards every write to mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (orderPanel.hasPendingBindings()) {
            return true;
        }
        if (choiceLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the new view model and sets bit 29, which every read test in executeBindings
     * contains. The next pass therefore calls each getter again, points every LiveData slot at the
     * new object and refreshes all views. Null is allowed: the getters are skipped, each slot is
     * registered with null and the views receive null values.
     */
    @Override
    public void setViewModel(@Nullable OrderConfirmationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1 << 29;
        }
        // Id 10 is the same id setVariable accepts for the view model, so property-change
        // callbacks on this binding hear about the swap.
        notifyPropertyChanged(10);
        // Only schedules a binding pass. The views change when executeBindings runs, not during
        // this call.
        super.requestRebind();
    }

    /**
     * Hands the same owner to both included bindings, so their LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        orderPanel.setLifecycleOwner(lifecycleOwner);
        choiceLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called with the local id of the observed object that changed. Ids 0 to 28 each cast the
     * object to the type held in that slot and delegate to a handler that sets one dirty bit.
     * Slots 2 and 19 hold the two included bindings, and the rest hold LiveData that
     * executeBindings registers under the same id. The returned boolean tells the caller whether
     * to schedule a rebind, and any id outside 0 to 28 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCheckInModel((CardListBindingBase) object, fieldId);
            case 3 :
                return onChangeIsDelivery((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeMessageText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeOrderItems((androidx.lifecycle.LiveData<java.util.List<Group>>) object, fieldId);
            case 6 :
                return onChangeIsCurbside((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeOrderNumberText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDeliveryTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeSupportText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeHelperText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeWaitTimeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeAddressText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeDescriptionText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 14 :
                return onChangeRecentOrder((androidx.lifecycle.LiveData<com.normerio.domain.model.RecentOrder>) object, fieldId);
            case 15 :
                return onChangeIsExpanded((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 16 :
                return onChangeTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeSubtitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeIsPickup((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 19 :
                return onChangePermissionsState((DetailCardBinding) object, fieldId);
            case 20 :
                return onChangeCountText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 21 :
                return onChangeIsLoaded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 22 :
                return onChangeButtonLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 23 :
                return onChangeFooterText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 24 :
                return onChangeIsChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 25 :
                return onChangeLocationText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 26 :
                return onChangeNoteText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 27 :
                return onChangeIsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 28 :
                return onChangeSecondaryText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, which executeBindings fills with viewModel.getPickupOrder(). Only a fieldId
     * of 0, the id for a change to the whole object, sets bit 0x1, which drives timeText's
     * visibility. Any other field id returns false, so no rebind follows.
     */
    private boolean onChangeIsEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The OR runs under the lock because executeBindings swaps the field out under
                    // the same lock. Without it, a bit set during a pass could be lost.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 1, the LiveData from viewModel.getTotalText(). A fieldId of 0 sets bit 0x2,
     * which updates only countryText's text on the next pass.
     */
    private boolean onChangeNameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNameText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 2, the orderPanel binding itself. Its bit 0x4 is left out of the read mask in
     * executeBindings, so on its own it re-reads no view-model value.
     */
    private boolean onChangeCheckInModel(CardListBindingBase CheckInView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 3, the LiveData from viewModel.getTotalFeesVisible(). Bit 0x8 toggles the
     * visibility of rightLabel and amountLabel.
     */
    private boolean onChangeIsDelivery(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsDelivery, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 4, the LiveData from viewModel.getSubtotalText(). Bit 0x10 updates emailText's
     * text.
     */
    private boolean onChangeMessageText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessageText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 5, the LiveData from viewModel.getOrderItems(). Bit 0x20 re-binds itemList with
     * the current list of Group items.
     */
    private boolean onChangeOrderItems(androidx.lifecycle.LiveData<java.util.List<Group>> ViewModelOrderItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 6, the LiveData from viewModel.getHandoffChargeVisible(). Bit 0x40 toggles the
     * visibility of detailText and noteText.
     */
    private boolean onChangeIsCurbside(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsCurbside, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 7, the LiveData from viewModel.getHandoffAddress(). Bit 0x80 updates
     * secondLine's text but not its content description, which slot 23 drives.
     */
    private boolean onChangeOrderNumberText(androidx.lifecycle.LiveData<java.lang.String> ViewModelOrderNumberText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 8, the LiveData from viewModel.getCouponAmount(). Bit 0x100 re-formats that
     * amount into headerText.
     */
    private boolean onChangeDeliveryTime(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeliveryTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 9, the LiveData from viewModel.getFavoriteLabel(). Bit 0x200 updates
     * rightFrame's content description.
     */
    private boolean onChangeSupportText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSupportText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 10, the LiveData from viewModel.getLoyaltyDiscountDescription(). Bit 0x400
     * updates fourthLine's text.
     */
    private boolean onChangeHelperText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelHelperText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 11, the LiveData from viewModel.getHandoffChargeText(). Bit 0x800 updates
     * detailText's text, while its visibility follows slot 6.
     */
    private boolean onChangeWaitTimeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelWaitTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 12, the LiveData from viewModel.getCouponDescription(). Bit 0x1000 updates
     * valueText's text.
     */
    private boolean onChangeAddressText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAddressText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 13, the LiveData from viewModel.getFavoriteHeaderText(). Bit 0x2000 updates
     * leftLabel's text.
     */
    private boolean onChangeDescriptionText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 14, the LiveData from viewModel.getRecentOrder(). Bit 0x4000 refreshes the
     * hand-off icon, the badge icon and both the text and content description of codeText.
     */
    private boolean onChangeRecentOrder(androidx.lifecycle.LiveData<com.normerio.domain.model.RecentOrder> ViewModelRecentOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 15, the LiveData from viewModel.getLoyaltyVisible(). Bit 0x8000 toggles
     * fourthLine, fifthLine and phoneText together.
     */
    private boolean onChangeIsExpanded(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 16, the LiveData from viewModel.getOrderAddressDetailed(). Bit 0x10000 updates
     * only nameText's content description.
     */
    private boolean onChangeTitleText(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 17, the LiveData from viewModel.getOrderAddress(). Bit 0x20000 updates
     * nameText's visible text.
     */
    private boolean onChangeSubtitleText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 18, the LiveData from viewModel.getCouponVisible(). Bit 0x40000 toggles
     * headerText, valueText and labelText together.
     */
    private boolean onChangeIsPickup(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsPickup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 19, the choiceLayout binding itself. Like slot 2, its bit 0x80000 is excluded
     * from the read mask in executeBindings.
     */
    private boolean onChangePermissionsState(DetailCardBinding PermissionsView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 20, the LiveData from viewModel.getTotalFeesText(). Bit 0x100000 updates
     * rightLabel's text.
     */
    private boolean onChangeCountText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCountText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 21, the LiveData from viewModel.getUserAuthorized(). Bit 0x200000 refreshes
     * retryButton's visibility, signInText and thirdLine.
     */
    private boolean onChangeIsLoaded(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 22, the LiveData from viewModel.getOrderDetails(). Bit 0x400000 updates
     * badgeText's text.
     */
    private boolean onChangeButtonLabel(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 23, the LiveData from viewModel.getHandoffAddressShort(). Bit 0x800000 updates
     * secondLine's content description.
     */
    private boolean onChangeFooterText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFooterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 24, the LiveData from viewModel.getTipVisible(). Bit 0x1000000 toggles
     * promoText and zipText.
     */
    private boolean onChangeIsChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 25, the LiveData from viewModel.getLoyaltyDiscountAmount(). Bit 0x2000000
     * re-formats the amount into phoneText.
     */
    private boolean onChangeLocationText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelLocationText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 26, the LiveData from viewModel.getSalesTaxText(). Bit 0x4000000 updates
     * sixthLine's text.
     */
    private boolean onChangeNoteText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 27, the LiveData from viewModel.getFavoriteEnabled(). Bit 0x8000000 toggles
     * dividerMiddle, rightFrame and leftLabel.
     */
    private boolean onChangeIsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles slot 28, the LiveData from viewModel.getTipText(). Bit 0x10000000 updates
     * promoText's text, the highest slot bit below the view-model bit 29.
     */
    private boolean onChangeSecondaryText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSecondaryText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * One binding pass in three steps. It snapshots and clears the dirty bits under the lock, then
     * reads each dirty LiveData once into locals, then writes those locals into views. Last, it
     * lets the included bindings run their own pending work. Write blocks use the same masks as
     * the reads, so views whose bits are clear are not touched and keep their current state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping under the lock means bits that onFieldChange sets while this pass runs land in
        // the cleared field. They then trigger a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderConfirmationViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelPickupOrderGetValue = null;
        java.lang.String viewModelTotalTextGetValue = null;
        java.lang.Boolean viewModelTotalFeesVisibleGetValue = null;
        java.lang.String viewModelSubtotalTextGetValue = null;
        java.util.List<Group> viewModelOrderItemsGetValue = null;
        java.lang.Boolean viewModelHandoffChargeVisibleGetValue = null;
        java.lang.String viewModelHandoffAddressGetValue = null;
        java.util.List<java.lang.Integer> viewModelFrameResIds = null;
        java.lang.String viewModelCouponAmountFormatted = null;
        java.lang.String viewModelFavoriteLabelGetValue = null;
        java.lang.String viewModelLoyaltyDiscountDescriptionGetValue = null;
        java.lang.String viewModelHandoffChargeTextGetValue = null;
        java.lang.String viewModelCouponDescriptionGetValue = null;
        java.lang.String viewModelFavoriteHeaderTextGetValue = null;
        com.normerio.domain.model.HandOffType viewModelRecentOrderDeliverymode = null;
        java.lang.String viewModelRecentOrderOloID = null;
        java.lang.String viewModelRecentOrderOloIDFormatted = null;
        java.lang.Boolean viewModelLoyaltyVisibleGetValue = null;
        java.lang.String viewModelOrderAddressDetailedGetValue = null;
        java.lang.String viewModelOrderAddressGetValue = null;
        java.lang.Boolean viewModelCouponVisibleGetValue = null;
        java.lang.String viewModelTotalFeesTextGetValue = null;
        java.lang.Boolean viewModelUserAuthorizedGetValue = null;
        boolean viewModelUserAuthorizedNot = false;
        java.lang.String viewModelUserAuthorizedSignInText = null;
        java.lang.String viewModelOrderDetailsGetValue = null;
        java.lang.String viewModelHandoffAddressShortGetValue = null;
        java.lang.Boolean viewModelTipVisibleGetValue = null;
        java.lang.String viewModelLoyaltyDiscountAmountFormatted = null;
        java.lang.String viewModelSalesTaxTextGetValue = null;
        java.lang.Boolean viewModelFavoriteEnabledGetValue = null;
        java.lang.String viewModelTipTextGetValue = null;

        // 0x7ff7fffb covers bits 0 to 30 except 2 and 19, the included-binding slots. A change
        // flagged only by an included binding therefore skips every view-model read and reaches
        // only executeBindingsOn at the end.
        if ((dirtyFlags & 0x7ff7fffbL) != 0) {


            // Every read block tests its own bit together with 0x60000000, the view-model and
            // initial-bind bits. For example, a slot-0 change leaves 0x1 set; 0x1 & 0x60000001 is
            // nonzero, so pickupOrder is re-read while a block such as 0x60000002 is skipped.
            if ((dirtyFlags & 0x60000001L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPickupOrder = null;
                    if (viewModel != null) {
                        // read viewModel.pickupOrder
                        viewModelPickupOrder = viewModel.getPickupOrder();
                    }
                // Points slot 0 at this LiveData so later changes reach onFieldChange with id 0.
                // Calling it on each pass moves the observation to a new view model's LiveData
                // after setViewModel, and registers null when no view model is set.
                updateLiveDataRegistration(0, viewModelPickupOrder);


                // A null LiveData or a LiveData without a value leaves the local null. The
                // visibility adapter for timeText then receives null.
                if (viewModelPickupOrder != null) {
                    // read viewModel.pickupOrder.getValue()
                    viewModelPickupOrderGetValue = viewModelPickupOrder.getValue();
                }
            }
            if ((dirtyFlags & 0x60000002L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTotalText = null;
                    if (viewModel != null) {
                        // read viewModel.totalText
                        viewModelTotalText = viewModel.getTotalText();
                    }
                // Slot 1 pairs with bit 0x2, matching case 1 in onFieldChange. Keeping slot id and
                // bit aligned is what routes a change of this LiveData back to this block.
                updateLiveDataRegistration(1, viewModelTotalText);


                if (viewModelTotalText != null) {
                    // read viewModel.totalText.getValue()
                    viewModelTotalTextGetValue = viewModelTotalText.getValue();
                }
            }
            if ((dirtyFlags & 0x60000008L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTotalFeesVisible = null;
                    if (viewModel != null) {
                        // read viewModel.totalFeesVisible
                        viewModelTotalFeesVisible = viewModel.getTotalFeesVisible();
                    }
                // The Boolean is kept boxed, so the two visibility adapters that use it may
                // receive null.
                updateLiveDataRegistration(3, viewModelTotalFeesVisible);


                if (viewModelTotalFeesVisible != null) {
                    // read viewModel.totalFeesVisible.getValue()
                    viewModelTotalFeesVisibleGetValue = viewModelTotalFeesVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x60000010L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSubtotalText = null;
                    if (viewModel != null) {
                        // read viewModel.subtotalText
                        viewModelSubtotalText = viewModel.getSubtotalText();
                    }
                updateLiveDataRegistration(4, viewModelSubtotalText);


                if (viewModelSubtotalText != null) {
                    // read viewModel.subtotalText.getValue()
                    viewModelSubtotalTextGetValue = viewModelSubtotalText.getValue();
                }
            }
            if ((dirtyFlags & 0x60000020L) != 0) {
                androidx.lifecycle.LiveData<java.util.List<Group>> viewModelOrderItems = null;
                    if (viewModel != null) {
                        // read viewModel.orderItems
                        viewModelOrderItems = viewModel.getOrderItems();
                    }
                // The list of Group items is handed unchanged to bindLinearItems, null included.
                updateLiveDataRegistration(5, viewModelOrderItems);


                if (viewModelOrderItems != null) {
                    // read viewModel.orderItems.getValue()
                    viewModelOrderItemsGetValue = viewModelOrderItems.getValue();
                }
            }
            if ((dirtyFlags & 0x60000040L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHandoffChargeVisible = null;
                    if (viewModel != null) {
                        // read viewModel.handoffChargeVisible
                        viewModelHandoffChargeVisible = viewModel.getHandoffChargeVisible();
                    }
                updateLiveDataRegistration(6, viewModelHandoffChargeVisible);


                if (viewModelHandoffChargeVisible != null) {
                    // read viewModel.handoffChargeVisible.getValue()
                    viewModelHandoffChargeVisibleGetValue = viewModelHandoffChargeVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x60000080L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelHandoffAddress = null;
                    if (viewModel != null) {
                        // read viewModel.handoffAddress
                        viewModelHandoffAddress = viewModel.getHandoffAddress();
                    }
                // Only the full address is read here. The short address has its own slot 23, so
                // secondLine's text and content description update independently.
                updateLiveDataRegistration(7, viewModelHandoffAddress);


                if (viewModelHandoffAddress != null) {
                    // read viewModel.handoffAddress.getValue()
                    viewModelHandoffAddressGetValue = viewModelHandoffAddress.getValue();
                }
            }
            // getFrameResIds() returns a plain list, not LiveData, so nothing is registered for
            // it. It is read again only when bit 29 or 30 is set, meaning after a new view model
            // or a full invalidate.
            if ((dirtyFlags & 0x60000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.getFrameResIds()
                        viewModelFrameResIds = viewModel.getFrameResIds();
                    }
            }
            if ((dirtyFlags & 0x60000100L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelCouponAmount = null;
                java.lang.String viewModelCouponAmountGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.couponAmount
                        viewModelCouponAmount = viewModel.getCouponAmount();
                    }
                // Registered in slot 8 before the value is read, so a later change to the coupon
                // amount sets bit 0x100 and reruns this block.
                updateLiveDataRegistration(8, viewModelCouponAmount);


                if (viewModelCouponAmount != null) {
                    // read viewModel.couponAmount.getValue()
                    viewModelCouponAmountGetValue = viewModelCouponAmount.getValue();
                }
                    // The format call runs even when the view model or its value is null, so the
                    // format string then receives a null argument. The same string resource is
                    // used again for the loyalty discount amount below.
                    viewModelCouponAmountFormatted = java.lang.String.format(headerText.getResources().getString(2132018033), viewModelCouponAmountGetValue);
            }
            if ((dirtyFlags & 0x60000200L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelFavoriteLabel = null;
                    if (viewModel != null) {
                        // read viewModel.favoriteLabel
                        viewModelFavoriteLabel = viewModel.getFavoriteLabel();
                    }
                // The label read here is only ever used as a content description, never as visible
                // text.
                updateLiveDataRegistration(9, viewModelFavoriteLabel);


                if (viewModelFavoriteLabel != null) {
                    // read viewModel.favoriteLabel.getValue()
                    viewModelFavoriteLabelGetValue = viewModelFavoriteLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x60000400L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLoyaltyDiscountDescription = null;
                    if (viewModel != null) {
                        // read viewModel.loyaltyDiscountDescription
                        viewModelLoyaltyDiscountDescription = viewModel.getLoyaltyDiscountDescription();
                    }
                // Slot 10 here matches case 10 in onFieldChange, which sets bit 0x400 for this
                // LiveData.
                updateLiveDataRegistration(10, viewModelLoyaltyDiscountDescription);


                if (viewModelLoyaltyDiscountDescription != null) {
                    // read viewModel.loyaltyDiscountDescription.getValue()
                    viewModelLoyaltyDiscountDescriptionGetValue = viewModelLoyaltyDiscountDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x60000800L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelHandoffChargeText = null;
                    if (viewModel != null) {
                        // read viewModel.handoffChargeText
                        viewModelHandoffChargeText = viewModel.getHandoffChargeText();
                    }
                updateLiveDataRegistration(11, viewModelHandoffChargeText);


                if (viewModelHandoffChargeText != null) {
                    // read viewModel.handoffChargeText.getValue()
                    viewModelHandoffChargeTextGetValue = viewModelHandoffChargeText.getValue();
                }
            }
            if ((dirtyFlags & 0x60001000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelCouponDescription = null;
                    if (viewModel != null) {
                        // read viewModel.couponDescription
                        viewModelCouponDescription = viewModel.getCouponDescription();
                    }
                updateLiveDataRegistration(12, viewModelCouponDescription);


                if (viewModelCouponDescription != null) {
                    // read viewModel.couponDescription.getValue()
                    viewModelCouponDescriptionGetValue = viewModelCouponDescription.getValue();
                }
            }
            if ((dirtyFlags & 0x60002000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelFavoriteHeaderText = null;
                    if (viewModel != null) {
                        // read viewModel.favoriteHeaderText
                        viewModelFavoriteHeaderText = viewModel.getFavoriteHeaderText();
                    }
                // The header text goes to leftLabel, whose visibility is driven separately by
                // favoriteEnabled in slot 27.
                updateLiveDataRegistration(13, viewModelFavoriteHeaderText);


                if (viewModelFavoriteHeaderText != null) {
                    // read viewModel.favoriteHeaderText.getValue()
                    viewModelFavoriteHeaderTextGetValue = viewModelFavoriteHeaderText.getValue();
                }
            }
            if ((dirtyFlags & 0x60004000L) != 0) {
                androidx.lifecycle.LiveData<com.normerio.domain.model.RecentOrder> viewModelRecentOrder = null;
                com.normerio.domain.model.RecentOrder viewModelRecentOrderGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.recentOrder
                        viewModelRecentOrder = viewModel.getRecentOrder();
                    }
                // Only the recentOrder LiveData is observed. A change inside the RecentOrder
                // object that does not pass through this LiveData does not set bit 0x4000.
                updateLiveDataRegistration(14, viewModelRecentOrder);


                if (viewModelRecentOrder != null) {
                    // read viewModel.recentOrder.getValue()
                    viewModelRecentOrderGetValue = viewModelRecentOrder.getValue();
                }


                // Delivery mode and order id are taken only from a non-null RecentOrder. Otherwise
                // both stay null and are still passed to the icon, badge and text adapters below.
                if (viewModelRecentOrderGetValue != null) {
                    // read viewModel.recentOrder.getValue().deliverymode
                    viewModelRecentOrderDeliverymode = viewModelRecentOrderGetValue.getDeliverymode();
                    // read viewModel.recentOrder.getValue().oloID
                    viewModelRecentOrderOloID = viewModelRecentOrderGetValue.getOloID();
                }


                    // Formatted even when the order id is null, so codeText then shows the format
                    // string applied to a null argument.
                    viewModelRecentOrderOloIDFormatted = java.lang.String.format(codeText.getResources().getString(2132018155), viewModelRecentOrderOloID);
            }
            if ((dirtyFlags & 0x60008000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoyaltyVisible = null;
                    if (viewModel != null) {
                        // read viewModel.loyaltyVisible
                        viewModelLoyaltyVisible = viewModel.getLoyaltyVisible();
                    }
                updateLiveDataRegistration(15, viewModelLoyaltyVisible);


                if (viewModelLoyaltyVisible != null) {
                    // read viewModel.loyaltyVisible.getValue()
                    viewModelLoyaltyVisibleGetValue = viewModelLoyaltyVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x60010000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOrderAddressDetailed = null;
                    if (viewModel != null) {
                        // read viewModel.orderAddressDetailed
                        viewModelOrderAddressDetailed = viewModel.getOrderAddressDetailed();
                    }
                // The detailed address feeds only a content description, so screen readers can get
                // more detail than nameText's visible short text.
                updateLiveDataRegistration(16, viewModelOrderAddressDetailed);


                if (viewModelOrderAddressDetailed != null) {
                    // read viewModel.orderAddressDetailed.getValue()
                    viewModelOrderAddressDetailedGetValue = viewModelOrderAddressDetailed.getValue();
                }
            }
            if ((dirtyFlags & 0x60020000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOrderAddress = null;
                    if (viewModel != null) {
                        // read viewModel.orderAddress
                        viewModelOrderAddress = viewModel.getOrderAddress();
                    }
                updateLiveDataRegistration(17, viewModelOrderAddress);


                if (viewModelOrderAddress != null) {
                    // read viewModel.orderAddress.getValue()
                    viewModelOrderAddressGetValue = viewModelOrderAddress.getValue();
                }
            }
            if ((dirtyFlags & 0x60040000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCouponVisible = null;
                    if (viewModel != null) {
                        // read viewModel.couponVisible
                        viewModelCouponVisible = viewModel.getCouponVisible();
                    }
                // This one Boolean later controls three views, headerText, valueText and
                // labelText, in a single write block.
                updateLiveDataRegistration(18, viewModelCouponVisible);


                if (viewModelCouponVisible != null) {
                    // read viewModel.couponVisible.getValue()
                    viewModelCouponVisibleGetValue = viewModelCouponVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x60100000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTotalFeesText = null;
                    if (viewModel != null) {
                        // read viewModel.totalFeesText
                        viewModelTotalFeesText = viewModel.getTotalFeesText();
                    }
                // Slot 20 pairs with bit 0x100000, which sits above bit 19. Bit 19 is the
                // choiceLayout slot and is never registered here.
                updateLiveDataRegistration(20, viewModelTotalFeesText);


                if (viewModelTotalFeesText != null) {
                    // read viewModel.totalFeesText.getValue()
                    viewModelTotalFeesTextGetValue = viewModelTotalFeesText.getValue();
                }
            }
            if ((dirtyFlags & 0x60200000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUserAuthorized = null;
                boolean viewModelUserAuthorizedSafeUnbox = false;
                    if (viewModel != null) {
                        // read viewModel.userAuthorized
                        viewModelUserAuthorized = viewModel.getUserAuthorized();
                    }
                // Slot 21 feeds three views, so one change to the authorization state refreshes
                // all of them in the same pass.
                updateLiveDataRegistration(21, viewModelUserAuthorized);


                if (viewModelUserAuthorized != null) {
                    // read viewModel.userAuthorized.getValue()
                    viewModelUserAuthorizedGetValue = viewModelUserAuthorized.getValue();
                }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.userAuthorized.getValue())
                    viewModelUserAuthorizedSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserAuthorizedGetValue);
                // Records which branch applies in the local copy: bit 32 if authorized, bit 31 if
                // not. The test repeats the enclosing mask, so inside this block it is always
                // true.
                if((dirtyFlags & 0x60200000L) != 0) {
                    if(viewModelUserAuthorizedSafeUnbox) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // safeUnbox turns a null value into false, so an unknown authorization state
                    // counts as not authorized. retryButton's visibility adapter then gets true,
                    // and signInText gets the second resource string.
                    viewModelUserAuthorizedNot = !viewModelUserAuthorizedSafeUnbox;
                    // the sign-in label text depends on whether the user is authorized
                    viewModelUserAuthorizedSignInText = ((viewModelUserAuthorizedSafeUnbox) ? (signInText.getResources().getString(2132018110)) : (signInText.getResources().getString(2132018103)));
            }
            if ((dirtyFlags & 0x60400000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelOrderDetails = null;
                    if (viewModel != null) {
                        // read viewModel.orderDetails
                        viewModelOrderDetails = viewModel.getOrderDetails();
                    }
                // The order details text is shown in badgeText, whose paired badgeIcon is driven
                // by the recent order's delivery mode instead.
                updateLiveDataRegistration(22, viewModelOrderDetails);


                if (viewModelOrderDetails != null) {
                    // read viewModel.orderDetails.getValue()
                    viewModelOrderDetailsGetValue = viewModelOrderDetails.getValue();
                }
            }
            if ((dirtyFlags & 0x60800000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelHandoffAddressShort = null;
                    if (viewModel != null) {
                        // read viewModel.handoffAddressShort
                        viewModelHandoffAddressShort = viewModel.getHandoffAddressShort();
                    }
                updateLiveDataRegistration(23, viewModelHandoffAddressShort);


                if (viewModelHandoffAddressShort != null) {
                    // read viewModel.handoffAddressShort.getValue()
                    viewModelHandoffAddressShortGetValue = viewModelHandoffAddressShort.getValue();
                }
            }
            if ((dirtyFlags & 0x61000000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTipVisible = null;
                    if (viewModel != null) {
                        // read viewModel.tipVisible
                        viewModelTipVisible = viewModel.getTipVisible();
                    }
                // Slot 24 controls visibility only. The tip amount text comes from slot 28.
                updateLiveDataRegistration(24, viewModelTipVisible);


                if (viewModelTipVisible != null) {
                    // read viewModel.tipVisible.getValue()
                    viewModelTipVisibleGetValue = viewModelTipVisible.getValue();
                }
            }
            if ((dirtyFlags & 0x62000000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelLoyaltyDiscountAmount = null;
                java.lang.String viewModelLoyaltyDiscountAmountGetValue = null;
                    if (viewModel != null) {
                        // read viewModel.loyaltyDiscountAmount
                        viewModelLoyaltyDiscountAmount = viewModel.getLoyaltyDiscountAmount();
                    }
                updateLiveDataRegistration(25, viewModelLoyaltyDiscountAmount);


                if (viewModelLoyaltyDiscountAmount != null) {
                    // read viewModel.loyaltyDiscountAmount.getValue()
                    viewModelLoyaltyDiscountAmountGetValue = viewModelLoyaltyDiscountAmount.getValue();
                }
                    // Uses the same format resource as the coupon amount but resolves it through
                    // phoneText's resources. It also runs when the value is null.
                    viewModelLoyaltyDiscountAmountFormatted = java.lang.String.format(phoneText.getResources().getString(2132018033), viewModelLoyaltyDiscountAmountGetValue);
            }
            if ((dirtyFlags & 0x64000000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSalesTaxText = null;
                    if (viewModel != null) {
                        // read viewModel.salesTaxText
                        viewModelSalesTaxText = viewModel.getSalesTaxText();
                    }
                // Slot 26 pairs with bit 0x4000000, whose mask 0x64000000 is tested again in the
                // write step for sixthLine.
                updateLiveDataRegistration(26, viewModelSalesTaxText);


                if (viewModelSalesTaxText != null) {
                    // read viewModel.salesTaxText.getValue()
                    viewModelSalesTaxTextGetValue = viewModelSalesTaxText.getValue();
                }
            }
            if ((dirtyFlags & 0x68000000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFavoriteEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.favoriteEnabled
                        viewModelFavoriteEnabled = viewModel.getFavoriteEnabled();
                    }
                // This Boolean hides or shows the favorite controls as a group; favoriteLabel only
                // describes rightFrame for accessibility.
                updateLiveDataRegistration(27, viewModelFavoriteEnabled);


                if (viewModelFavoriteEnabled != null) {
                    // read viewModel.favoriteEnabled.getValue()
                    viewModelFavoriteEnabledGetValue = viewModelFavoriteEnabled.getValue();
                }
            }
            if ((dirtyFlags & 0x70000000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelTipText = null;
                    if (viewModel != null) {
                        // read viewModel.tipText
                        viewModelTipText = viewModel.getTipText();
                    }
                // Slot 28 is the last LiveData slot. Its bit 0x10000000 combined with 0x60000000
                // gives the mask 0x70000000.
                updateLiveDataRegistration(28, viewModelTipText);


                if (viewModelTipText != null) {
                    // read viewModel.tipText.getValue()
                    viewModelTipTextGetValue = viewModelTipText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x60004000L) != 0) {
            // The delivery mode picks both the hand-off icon and the badge. The raw order id
            // becomes codeText's content description, and the formatted string is its visible
            // text.
            ViewBindings.setHandOffIcon(this.handOffIcon, viewModelRecentOrderDeliverymode);
            ViewBindings.setHandOffBadge(this.badgeIcon, viewModelRecentOrderDeliverymode);
            ViewBindings.setOrderNumberContentDescription(this.codeText, viewModelRecentOrderOloID);
            TextViewBindingAdapter.setText(this.codeText, viewModelRecentOrderOloIDFormatted);
        }
        if ((dirtyFlags & 0x60800000L) != 0) {
            // The short address is passed as a content description through an adapter named for
            // setting it only when present; secondLine's text comes from the next block.
            TextViewBindings2.setContentDescriptionIfPresent(this.secondLine, viewModelHandoffAddressShortGetValue);
        }
        if ((dirtyFlags & 0x60000080L) != 0) {
            TextViewBindingAdapter.setText(this.secondLine, viewModelHandoffAddressGetValue);
        }
        // Gated by bit 30 alone, so the listeners are attached on the first pass and after
        // invalidateAll, but not when only the view model is replaced. That is enough because
        // onClick reads the current view model at click time.
        if ((dirtyFlags & 0x40000000L) != 0) {
            this.actionButton.setOnClickListener(mPermissionListener);
            this.retryButton.setOnClickListener(mCheckInListener);
        }
        if ((dirtyFlags & 0x60040000L) != 0) {
            // One coupon-visibility value drives three views, so they always show or hide
            // together.
            ViewBindings.setVisibleIfTrue(this.headerText, viewModelCouponVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.valueText, viewModelCouponVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.labelText, viewModelCouponVisibleGetValue);
        }
        // The formatted coupon text is written even while the coupon views are hidden, so it is
        // current when they become visible.
        if ((dirtyFlags & 0x60000100L) != 0) {
            TextViewBindingAdapter.setText(this.headerText, viewModelCouponAmountFormatted);
        }
        if ((dirtyFlags & 0x60001000L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelCouponDescriptionGetValue);
        }
        if ((dirtyFlags & 0x60000040L) != 0) {
            // detailText's visibility follows slot 6 while its text follows slot 11, so the two
            // update on separate bits.
            ViewBindings.setVisibleIfTrue(this.detailText, viewModelHandoffChargeVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.noteText, viewModelHandoffChargeVisibleGetValue);
        }
        if ((dirtyFlags & 0x60000800L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelHandoffChargeTextGetValue);
        }
        if ((dirtyFlags & 0x68000000L) != 0) {
            // rightFrame gets its visibility here from slot 27 and its content description from
            // slot 9 in the next block.
            ViewBindings.setVisibleIfTrue(this.dividerMiddle, viewModelFavoriteEnabledGetValue);
            ViewBindings.setVisibleIfTrue(this.rightFrame, viewModelFavoriteEnabledGetValue);
            ViewBindings.setVisibleIfTrue(this.leftLabel, viewModelFavoriteEnabledGetValue);
        }
        if ((dirtyFlags & 0x60000200L) != 0) {

            // The content description is set only when getBuildSdkInt() reports 4 or higher.
            // Otherwise rightFrame keeps whatever description it already had.
            if (getBuildSdkInt() >= 4) {

                this.rightFrame.setContentDescription(viewModelFavoriteLabelGetValue);
            }
        }
        if ((dirtyFlags & 0x60002000L) != 0) {
            TextViewBindingAdapter.setText(this.leftLabel, viewModelFavoriteHeaderTextGetValue);
        }
        if ((dirtyFlags & 0x60000008L) != 0) {
            // rightLabel's visibility follows slot 3 and its text follows slot 20.
            ViewBindings.setVisibleIfTrue(this.rightLabel, viewModelTotalFeesVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.amountLabel, viewModelTotalFeesVisibleGetValue);
        }
        if ((dirtyFlags & 0x60100000L) != 0) {
            TextViewBindingAdapter.setText(this.rightLabel, viewModelTotalFeesTextGetValue);
        }
        if ((dirtyFlags & 0x60400000L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, viewModelOrderDetailsGetValue);
        }
        if ((dirtyFlags & 0x60000000L) != 0) {
            // Runs only on bits 29 or 30, matching the read of getFrameResIds above.
            ImageViewBindings.setRandomRewardImage(this.actionIcon, viewModelFrameResIds);
        }
        if ((dirtyFlags & 0x60200000L) != 0) {
            // All three views depend on slot 21. retryButton gets the negated value, signInText
            // gets the chosen string, and thirdLine gets the raw Boolean, which may be null.
            ViewBindings.setVisibleIfTrue(this.retryButton, viewModelUserAuthorizedNot);
            TextViewBindingAdapter.setText(this.signInText, viewModelUserAuthorizedSignInText);
            TextViewBindings2.setAuthorizedTitle(this.thirdLine, viewModelUserAuthorizedGetValue);
        }
        if ((dirtyFlags & 0x60000020L) != 0) {
            // The list of Group items, possibly null, is bound to itemList by the shared
            // RecyclerView adapter function.
            RecyclerViewBindingAdaptersKt.bindLinearItems(this.itemList, viewModelOrderItemsGetValue);
        }
        if ((dirtyFlags & 0x60010000L) != 0) {
            // Like secondLine, nameText takes its content description and its text from two
            // different slots.
            TextViewBindings2.setContentDescriptionIfPresent(this.nameText, viewModelOrderAddressDetailedGetValue);
        }
        if ((dirtyFlags & 0x60020000L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, viewModelOrderAddressGetValue);
        }
        if ((dirtyFlags & 0x60000001L) != 0) {
            // timeText's visibility follows the slot-0 LiveData read from getPickupOrder.
            ViewBindings.setVisibleIfTrue(this.timeText, viewModelPickupOrderGetValue);
        }
        if ((dirtyFlags & 0x60008000L) != 0) {
            // The loyalty Boolean shows or hides three views together. Their texts come from slots
            // 10 and 25.
            ViewBindings.setVisibleIfTrue(this.fourthLine, viewModelLoyaltyVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.fifthLine, viewModelLoyaltyVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.phoneText, viewModelLoyaltyVisibleGetValue);
        }
        if ((dirtyFlags & 0x60000400L) != 0) {
            TextViewBindingAdapter.setText(this.fourthLine, viewModelLoyaltyDiscountDescriptionGetValue);
        }
        if ((dirtyFlags & 0x62000000L) != 0) {
            // Shows the formatted loyalty discount amount. The block runs on bit 25 or on bits 29
            // and 30.
            TextViewBindingAdapter.setText(this.phoneText, viewModelLoyaltyDiscountAmountFormatted);
        }
        if ((dirtyFlags & 0x60000010L) != 0) {
            TextViewBindingAdapter.setText(this.emailText, viewModelSubtotalTextGetValue);
        }
        if ((dirtyFlags & 0x64000000L) != 0) {
            // Shows the sales tax text from slot 26.
            TextViewBindingAdapter.setText(this.sixthLine, viewModelSalesTaxTextGetValue);
        }
        if ((dirtyFlags & 0x61000000L) != 0) {
            // The tip Boolean from slot 24 controls promoText and zipText together.
            ViewBindings.setVisibleIfTrue(this.promoText, viewModelTipVisibleGetValue);
            ViewBindings.setVisibleIfTrue(this.zipText, viewModelTipVisibleGetValue);
        }
        if ((dirtyFlags & 0x70000000L) != 0) {
            // Shows the tip text from slot 28 in promoText.
            TextViewBindingAdapter.setText(this.promoText, viewModelTipTextGetValue);
        }
        if ((dirtyFlags & 0x60000002L) != 0) {
            // Shows the total text from slot 1.
            TextViewBindingAdapter.setText(this.countryText, viewModelTotalTextGetValue);
        }
        // After this binding's own views are set, each included binding runs its own pending work.
        // This is how changes flagged by slots 2 and 19 reach the screen.
        executeBindingsOn(orderPanel);
        executeBindingsOn(choiceLayout);
    }

    /**
     * sourceId is the id passed to ClickHandler: 1 comes from mCheckInListener on retryButton and
     * calls onSignUpClicked, and 2 comes from mPermissionListener on actionButton and calls
     * callRestaurant. The view model is read at click time, so a tap while none is set does
     * nothing. Any other id also does nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                OrderConfirmationViewModel viewModel = this.viewModel;

                // The null check uses the local copy, so the call below uses the view model that
                // was checked.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onSignUpClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                OrderConfirmationViewModel viewModel = this.viewModel;

                // Same check as case 1; a null view model makes the tap a no-op.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.callRestaurant();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pickupOrder
        flag 1 (0x2L): viewModel.totalText
        flag 2 (0x4L): orderPanel
        flag 3 (0x8L): viewModel.totalFeesVisible
        flag 4 (0x10L): viewModel.subtotalText
        flag 5 (0x20L): viewModel.orderItems
        flag 6 (0x40L): viewModel.handoffChargeVisible
        flag 7 (0x80L): viewModel.handoffAddress
        flag 8 (0x100L): viewModel.couponAmount
        flag 9 (0x200L): viewModel.favoriteLabel
        flag 10 (0x400L): viewModel.loyaltyDiscountDescription
        flag 11 (0x800L): viewModel.handoffChargeText
        flag 12 (0x1000L): viewModel.couponDescription
        flag 13 (0x2000L): viewModel.favoriteHeaderText
        flag 14 (0x4000L): viewModel.recentOrder
        flag 15 (0x8000L): viewModel.loyaltyVisible
        flag 16 (0x10000L): viewModel.orderAddressDetailed
        flag 17 (0x20000L): viewModel.orderAddress
        flag 18 (0x40000L): viewModel.couponVisible
        flag 19 (0x80000L): choiceLayout
        flag 20 (0x100000L): viewModel.totalFeesText
        flag 21 (0x200000L): viewModel.userAuthorized
        flag 22 (0x400000L): viewModel.orderDetails
        flag 23 (0x800000L): viewModel.handoffAddressShort
        flag 24 (0x1000000L): viewModel.tipVisible
        flag 25 (0x2000000L): viewModel.loyaltyDiscountAmount
        flag 26 (0x4000000L): viewModel.salesTaxText
        flag 27 (0x8000000L): viewModel.favoriteEnabled
        flag 28 (0x10000000L): viewModel.tipText
        flag 29 (0x20000000L): viewModel
        flag 30 (0x40000000L): initial bind
        flag 31 (0x80000000L): !viewModel.userAuthorized
        flag 32 (0x100000000L): viewModel.userAuthorized
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 10, the view model, is accepted. Any other id returns false so the
        // caller can tell the variable does not belong to this layout. A value of the wrong type
        // throws ClassCastException in the cast below.
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((OrderConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
