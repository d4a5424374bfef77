/*
 * Binds a reservation form layout to a DorveToViewModel. It finds the views once, then on each
 * rebind copies the model's values into texts, the checkbox, arrow visibility and enabled styling,
 * and it sends clicks on fields back to the model's picker and submit methods. A single 17-bit
 * dirty mask ties these steps together: LiveData change callbacks, setViewModel and invalidateAll
 * each set bits, and executeBindings reads and clears them to choose which values to re-read and
 * which views to rewrite. The checkbox is two-way and writes user toggles back into the model's
 * isSignedIn LiveData. With no view model set, every value falls back to false or null and every
 * click is ignored.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ButtonBinding;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.ViewStateBinding;
import callback.ClickHandler;
import app.pickers.DorveToViewModel;

import com.normerio.domain.model.CompactRestaurant;
import com.google.android.material.card.MaterialCardView;

/**
 * Extends ComposeDetailBinding, which holds the shared view fields and the viewModel field used
 * here. It implements ClickHandler.ClickListener so that the twelve ClickHandler instances created
 * in the constructor can call back into onClick.
 */
public class RestaurantDetailBinding extends ComposeDetailBinding implements ClickHandler.ClickListener {

    /**
     * Set to null in the static block, so mapBindings has no included binding layouts to expand
     * for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    /**
     * Maps view resource ids to slots of the bindings array; it is filled once in the static block
     * and passed to mapBindings by the public constructor.
     */
    @Nullable
    private static final SparseIntArray sViewIndices;
    /**
     * The views declared here are kept only by this class. The constructor takes each one from a
     * fixed slot of the bindings array and clears its tag, and executeBindings styles or wires
     * them.
     */
    @NonNull
    private final ConstraintLayout actionContainerB;
    @NonNull
    private final ConstraintLayout actionContainerA;
    @NonNull
    private final MaterialCardView topCard;
    @NonNull
    private final ConstraintLayout topContainer;
    @NonNull
    private final MaterialCardView actionCard;
    @NonNull
    private final ConstraintLayout middleContainer;
    @NonNull
    private final MaterialCardView middleCard;
    @NonNull
    private final ConstraintLayout bottomContainer;
    @NonNull
    private final MaterialCardView bottomCard;
    /**
     * Slot 0 of the bindings array, the root of the layout.
     */
    @NonNull
    private final FrameLayout rootFrame;
    // Click listeners; each forwards its source id to onViewClick.
    @Nullable
    private final View.OnClickListener reservationClickListener;
    /**
     * Source id 12; attached to submitButton, and onClick turns it into submitReservation.
     */
    @Nullable
    private final View.OnClickListener closeClickListener;
    /**
     * Source id 6; attached to dateText and leads to openDatePicker.
     */
    @Nullable
    private final View.OnClickListener photoClickListener;
    /**
     * Source id 2; attached to actionContainerA and leads to openTitlePicker.
     */
    @Nullable
    private final View.OnClickListener shareClickListener;
    /**
     * Source id 7; attached to topContainer and leads to openTimePicker.
     */
    @Nullable
    private final View.OnClickListener addressClickListener;
    /**
     * Source id 8; attached to timeText and leads to openTimePicker.
     */
    @Nullable
    private final View.OnClickListener menuClickListener;
    /**
     * Source id 5; attached to actionContainerB and leads to openDatePicker.
     */
    @Nullable
    private final View.OnClickListener hoursClickListener;
    /**
     * Source id 1; attached to wineDinnerButton and leads to openWineDinnerEntry.
     */
    @Nullable
    private final View.OnClickListener entryClickListener;
    /**
     * Source id 10; attached to partySizeText and leads to openPartySizePicker.
     */
    @Nullable
    private final View.OnClickListener callClickListener;
    /**
     * Source id 11; attached to bottomContainer and leads to openAreaPicker.
     */
    @Nullable
    private final View.OnClickListener directionsClickListener;
    /**
     * Source id 4; attached to titleArrow and leads to openTitlePicker.
     */
    @Nullable
    private final View.OnClickListener favoriteClickListener;
    /**
     * Source id 3; attached to titleText and leads to openTitlePicker.
     */
    @Nullable
    private final View.OnClickListener ratingClickListener;

    // Writes the checkbox state back into viewModel.isSignedIn.
    private InverseBindingListener checkedChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the user toggles checkBox, and the new value is read from the view
            // itself. If the view model or its isSignedIn LiveData is null, the toggle is dropped
            // and the model keeps its old value.
            boolean checkedValue = RestaurantDetailBinding.this.checkBox.isChecked();
            DorveToViewModel viewModel = RestaurantDetailBinding.this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<Boolean> viewModelIsSignedIn = viewModel.isSignedIn();
                if (viewModelIsSignedIn != null) {
                    // setValue notifies observer slot 3, which sets dirty bit 0x8, so the next
                    // pass calls setChecked with the value the box already shows.
                    // LiveData.setValue must be called on the main thread.
                    viewModelIsSignedIn.setValue(checkedValue);
                }
            }
        }
    };

    /**
     * Pending-change mask. Bits 0x1 to 0x4000 follow LiveData slots 0 to 14 (slot n sets 1 << n),
     * 0x8000 marks a new view model and 0x10000 a full invalidation. The start value -1 sets every
     * bit, so hasPendingBindings is true even before the constructor's invalidateAll replaces it
     * with 0x10000. Read and written only while holding this.
     */
    private long mDirtyFlags = -1L;

    static {
        // Each entry maps a view id to one of slots 31 to 47, and each of those slots is cast to a
        // view type in the private constructor. The slot numbers here and the casts there must
        // agree.
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        SparseIntArray viewIndicesMap = new SparseIntArray();
        viewIndicesMap.put(2131363348, 31);
        viewIndicesMap.put(2131363482, 32);
        viewIndicesMap.put(2131362502, 33);
        viewIndicesMap.put(2131363467, 34);
        viewIndicesMap.put(2131363462, 35);
        viewIndicesMap.put(2131363457, 36);
        viewIndicesMap.put(2131362447, 37);
        viewIndicesMap.put(2131363459, 38);
        viewIndicesMap.put(2131363458, 39);
        viewIndicesMap.put(2131362456, 40);
        viewIndicesMap.put(2131362369, 41);
        viewIndicesMap.put(2131363460, 42);
        viewIndicesMap.put(2131363466, 43);
        viewIndicesMap.put(2131363463, 44);
        viewIndicesMap.put(2131362459, 45);
        viewIndicesMap.put(2131363454, 46);
        viewIndicesMap.put(2131362460, 47);
        sIncludedLayouts = includedLayouts;
        sViewIndices = viewIndicesMap;
    }

    public RestaurantDetailBinding(@NonNull DataBindingComponent bindingComponent,
                                   @NonNull View root) {
        // mapBindings walks the inflated root once and fills an array of 48 slots, 0 to 47: slots
        // 31 to 47 by view id through sViewIndices, and the rest from the layout's binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 48, sIncludedLayouts, sViewIndices));
    }
    private RestaurantDetailBinding(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // 15 is the number of LiveData observer slots, matching cases 0 to 14 in onFieldChange and
        // the updateLiveDataRegistration calls in executeBindings. Each later argument is cast
        // from a fixed slot, so a view of the wrong type at that slot throws ClassCastException
        // during construction.
        super(bindingComponent, root, 15
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
                , (android.widget.Button) bindings[30]
                , (android.widget.TextView) bindings[41]
                , (android.view.View) bindings[37]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[45]
                , (android.view.View) bindings[47]
                , (androidx.constraintlayout.widget.Guideline) bindings[33]
                , (android.widget.ImageView) bindings[25]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[27]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[19]
                , (android.widget.CheckBox) bindings[28]
                , (androidx.core.widget.NestedScrollView) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (android.widget.TextView) bindings[36]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[39]
                , (android.widget.TextView) bindings[38]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
                , (android.widget.Button) bindings[3]
                , (androidx.compose.ui.platform.ComposeView) bindings[46]
                , (android.widget.ImageView) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[14]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.Guideline) bindings[32]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[15]
        );
        // Clears the binding marker tag that mapBindings used to find each tag-located view, so
        // the tag is free again.
        this.externalSystemContainer.setTag(null);
        this.submitButton.setTag(null);
        this.areaIcon.setTag(null);
        this.dateIcon.setTag(null);
        this.areaArrow.setTag(null);
        this.titleArrow.setTag(null);
        this.dateArrow.setTag(null);
        this.partySizeArrow.setTag(null);
        this.timeArrow.setTag(null);
        this.partySizeIcon.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.topCard = (com.google.android.material.card.MaterialCardView) bindings[12];
        this.topCard.setTag(null);
        this.topContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[13];
        this.topContainer.setTag(null);
        this.middleCard = (com.google.android.material.card.MaterialCardView) bindings[17];
        this.middleCard.setTag(null);
        this.middleContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[18];
        this.middleContainer.setTag(null);
        this.bottomCard = (com.google.android.material.card.MaterialCardView) bindings[23];
        this.bottomCard.setTag(null);
        this.bottomContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[24];
        this.bottomContainer.setTag(null);
        this.actionContainerA = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.actionContainerA.setTag(null);
        this.actionCard = (com.google.android.material.card.MaterialCardView) bindings[7];
        this.actionCard.setTag(null);
        this.actionContainerB = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.actionContainerB.setTag(null);
        this.checkBox.setTag(null);
        this.areaSection.setTag(null);
        this.wineDinnerButton.setTag(null);
        this.addressText.setTag(null);
        this.timeIcon.setTag(null);
        this.storeNameText.setTag(null);
        this.areaText.setTag(null);
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.partySizeText.setTag(null);
        this.timeText.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Listeners get fixed source ids here but are attached only in an executeBindings pass
        // with bit 0x10000 set, so clicks before the first bind do nothing.
        closeClickListener = new ClickHandler(this, 12);
        entryClickListener = new ClickHandler(this, 1);
        callClickListener = new ClickHandler(this, 10);
        directionsClickListener = new ClickHandler(this, 11);
        menuClickListener = new ClickHandler(this, 8);
        favoriteClickListener = new ClickHandler(this, 4);
        reservationClickListener = new ClickHandler(this, 9);
        shareClickListener = new ClickHandler(this, 2);
        photoClickListener = new ClickHandler(this, 6);
        hoursClickListener = new ClickHandler(this, 5);
        addressClickListener = new ClickHandler(this, 7);
        ratingClickListener = new ClickHandler(this, 3);
        // Schedules the first full bind; no model value reaches any view during construction.
        invalidateAll();
    }

    /**
     * True while any dirty bit remains, including just after construction and after setViewModel,
     * until executeBindings clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, which drops other pending bits. Nothing is lost, because every
        // mask tested in executeBindings includes 0x10000, so all values are re-read and every
        // view, including the click listeners, is rewritten.
        synchronized (this) {
            mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    /**
     * Called when the LiveData observed in slot localFieldId changes; each slot forwards to a
     * handler that sets bit 1 << slot. For example, a change to isSignedIn, registered in slot 3,
     * reaches onToggleStateChanged and sets 0x8. An unknown slot returns false and requests no
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Each cast relies on the slot being registered only with the LiveData type used
                // for it in executeBindings; slot 1 holds a read-only LiveData and the others hold
                // MutableLiveData.
                return onPrimaryFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onLiveToggleChanged((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onToggleStateChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onDescriptionChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5:
                return onExpandedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onCheckedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 7:
                return onSelectedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 8:
                return onVisibleFlagChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onNameTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 10:
                return onFlagStateChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 11:
                return onSubtitleChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 12:
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 13:
                return onActiveChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 14:
                return onContentDescriptionChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * The handlers differ only in the bit they set. Each marks its slot dirty only for fieldId 0,
     * the id a LiveData value change reports, and returns true to request a rebind; any other id
     * changes nothing and returns false.
     */
    private boolean onPrimaryFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> PrimaryFlag, int fieldId) {
        switch (fieldId) {
            case 0:
                // The bit is set under the same lock executeBindings uses to copy and clear the
                // mask, so a change racing with a bind is picked up either in the current pass or
                // in the next one.
                synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onLiveToggleChanged(androidx.lifecycle.LiveData<Boolean> LiveToggle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<String> Title, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onToggleStateChanged(androidx.lifecycle.MutableLiveData<Boolean> ToggleState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.lifecycle.MutableLiveData<String> Description, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onExpandedChanged(androidx.lifecycle.MutableLiveData<Boolean> Expanded, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.lifecycle.MutableLiveData<Boolean> Checked, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.lifecycle.MutableLiveData<Boolean> Selected, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }
    private boolean onVisibleFlagChanged(androidx.lifecycle.MutableLiveData<Boolean> VisibleFlag, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }
    private boolean onNameTextChanged(androidx.lifecycle.MutableLiveData<String> NameText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }
    private boolean onFlagStateChanged(androidx.lifecycle.MutableLiveData<Boolean> FlagState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.lifecycle.MutableLiveData<String> Subtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x800L;
                }
                return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> Enabled, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x1000L;
                }
                return true;
        }
        return false;
    }
    private boolean onActiveChanged(androidx.lifecycle.MutableLiveData<Boolean> Active, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x2000L;
                }
                return true;
        }
        return false;
    }
    private boolean onContentDescriptionChanged(androidx.lifecycle.MutableLiveData<String> ContentDescription, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 0x4000L;
                }
                return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DorveToViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass that the bit triggers reads the
        // new model. Bit 0x8000 is in every value mask, so all LiveData slots are re-registered
        // against the new model's objects and the plain getter values are read again.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // 51 is the same variable id that setVariable accepts.
        notifyPropertyChanged(51);
        // Only schedules a pass, so several setter calls or LiveData changes before it runs are
        // handled by one executeBindings call.
        super.requestRebind();
    }

    /**
     * Copies the mask and clears it under the lock, so a change that arrives while views are being
     * updated sets fresh bits and causes another pass. A value is read only if one of its mask
     * bits is set, and each view write is guarded by the same mask as the read that produced its
     * value, so a local left at false or null by an unset mask is never written to a view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once for the whole pass; a setViewModel that runs during the pass sets 0x8000 again
        // and leads to another pass.
        DorveToViewModel viewModel = this.viewModel;
        boolean isTabletLayout;
        boolean isExternalSystemOpenTable;
        boolean isPartySizeEnabled;
        boolean isDateFieldEnabled;
        boolean isAreaPickerHidden;
        String dateTextValue;
        String storeName;
        boolean isPartySizeUnselected;
        boolean canSubmit;
        String restaurantAddress;
        String timeTextValue;
        String areaTextValue;
        String partySizeTextValue;
        boolean isTimeFieldEnabled;
        boolean isDateUnselected;
        boolean isSignedIn;
        boolean isAreaFieldEnabled;
        String titleTextValue;
        boolean isTimeUnselected;

        // 0x1ffff covers all 17 bits; when none are set, every local takes its default and no view
        // is touched.
        if ((dirtyFlags & 0x1ffffL) != 0L) {
            // Example: if only slot 0 changed, dirtyFlags is 0x1. 0x1 & 0x18001 is nonzero, so
            // this block runs, but 0x1 & 0x18002 is zero, so canSubmit keeps its default and is
            // not written.
            if ((dirtyFlags & 0x18001L) != 0L) {
                MutableLiveData<Boolean> viewModelIsPartySizeSelected = null;
                if (viewModel != null) {
                    viewModelIsPartySizeSelected = viewModel.isPartySizeSelected();
                }
                // Points observer slot 0 at the current model's LiveData. Passing null when there
                // is no model detaches the slot, so the old object stops causing rebinds.
                updateLiveDataRegistration(0, viewModelIsPartySizeSelected);
                // safeUnbox turns a null LiveData or a null value into false, so a missing
                // selection counts as unselected and partySizeArrow is shown.
                isPartySizeUnselected = !ViewDataBinding.safeUnbox(viewModelIsPartySizeSelected != null ? viewModelIsPartySizeSelected.getValue() : null);
            } else {
                isPartySizeUnselected = false;
            }
            if ((dirtyFlags & 0x18002L) != 0L) {
                LiveData<Boolean> viewModelCanSubmit = null;
                if (viewModel != null) {
                    viewModelCanSubmit = viewModel.getCanSubmit();
                }
                updateLiveDataRegistration(1, viewModelCanSubmit);
                // A null LiveData or null value gives false, and that is the value passed to
                // ButtonBinding.setButtonEnabled.
                canSubmit = ViewDataBinding.safeUnbox(viewModelCanSubmit != null ? viewModelCanSubmit.getValue() : null);
            } else {
                canSubmit = false;
            }
            if ((dirtyFlags & 0x18004L) != 0L) {
                MutableLiveData<String> viewModelDateText = null;
                if (viewModel != null) {
                    viewModelDateText = viewModel.getDateText();
                }
                updateLiveDataRegistration(2, viewModelDateText);
                if (viewModelDateText != null) {
                    dateTextValue = viewModelDateText.getValue();
                } else {
                    dateTextValue = null;
                }
            } else {
                dateTextValue = null;
            }
            // These are plain getters, not LiveData, so they are refreshed only for a new view
            // model or a full invalidation; a change inside the model does not reach the views on
            // its own.
            if ((dirtyFlags & 0x18000L) != 0L) {
                CompactRestaurant restaurant;
                if (viewModel != null) {
                    restaurantAddress = viewModel.getRestaurantAddress();
                    // isTablet decides whether areaSection is visible, and
                    // isExternalSystemOpenTable decides whether externalSystemContainer is
                    // visible.
                    isTabletLayout = viewModel.isTablet();
                    isExternalSystemOpenTable = viewModel.isExternalSystemOpenTable();
                    restaurant = viewModel.getRestaurant();
                } else {
                    restaurantAddress = null;
                    isTabletLayout = false;
                    isExternalSystemOpenTable = false;
                    restaurant = null;
                }
                // Without a restaurant, storeName is null and that null is what storeNameText
                // receives.
                if (restaurant != null) {
                    storeName = restaurant.getStoreName();
                } else {
                    storeName = null;
                }
            } else {
                restaurantAddress = null;
                isTabletLayout = false;
                isExternalSystemOpenTable = false;
                storeName = null;
            }
            if ((dirtyFlags & 0x18008L) != 0L) {
                MutableLiveData<Boolean> viewModelIsSignedIn = null;
                if (viewModel != null) {
                    viewModelIsSignedIn = viewModel.isSignedIn();
                }
                updateLiveDataRegistration(3, viewModelIsSignedIn);
                isSignedIn = ViewDataBinding.safeUnbox(viewModelIsSignedIn != null ? viewModelIsSignedIn.getValue() : null);
            } else {
                isSignedIn = false;
            }
            if ((dirtyFlags & 0x18010L) != 0L) {
                MutableLiveData<String> viewModelPartySizeText = null;
                if (viewModel != null) {
                    viewModelPartySizeText = viewModel.getPartySizeText();
                }
                updateLiveDataRegistration(4, viewModelPartySizeText);
                if (viewModelPartySizeText != null) {
                    partySizeTextValue = viewModelPartySizeText.getValue();
                } else {
                    partySizeTextValue = null;
                }
            } else {
                partySizeTextValue = null;
            }
            if ((dirtyFlags & 0x18020L) != 0L) {
                MutableLiveData<Boolean> viewModelIsPartySizeEnabled = null;
                if (viewModel != null) {
                    viewModelIsPartySizeEnabled = viewModel.isPartySizeEnabled();
                }
                updateLiveDataRegistration(5, viewModelIsPartySizeEnabled);
                isPartySizeEnabled = ViewDataBinding.safeUnbox(viewModelIsPartySizeEnabled != null ? viewModelIsPartySizeEnabled.getValue() : null);
            } else {
                isPartySizeEnabled = false;
            }
            if ((dirtyFlags & 0x18040L) != 0L) {
                MutableLiveData<Boolean> viewModelIsDateFieldEnabled = null;
                if (viewModel != null) {
                    viewModelIsDateFieldEnabled = viewModel.isDateFieldEnabled();
                }
                updateLiveDataRegistration(6, viewModelIsDateFieldEnabled);
                isDateFieldEnabled = ViewDataBinding.safeUnbox(viewModelIsDateFieldEnabled != null ? viewModelIsDateFieldEnabled.getValue() : null);
            } else {
                isDateFieldEnabled = false;
            }
            if ((dirtyFlags & 0x18080L) != 0L) {
                MutableLiveData<Boolean> viewModelIsTimeSelected = null;
                if (viewModel != null) {
                    viewModelIsTimeSelected = viewModel.isTimeSelected();
                }
                updateLiveDataRegistration(7, viewModelIsTimeSelected);
                // Negated like the other selection flags, so a null or false isTimeSelected makes
                // timeArrow visible.
                isTimeUnselected = !ViewDataBinding.safeUnbox(viewModelIsTimeSelected != null ? viewModelIsTimeSelected.getValue() : null);
            } else {
                isTimeUnselected = false;
            }
            if ((dirtyFlags & 0x18100L) != 0L) {
                MutableLiveData<Boolean> viewModelIsDateSelected = null;
                if (viewModel != null) {
                    viewModelIsDateSelected = viewModel.isDateSelected();
                }
                updateLiveDataRegistration(8, viewModelIsDateSelected);
                isDateUnselected = !ViewDataBinding.safeUnbox(viewModelIsDateSelected != null ? viewModelIsDateSelected.getValue() : null);
            } else {
                isDateUnselected = false;
            }
            if ((dirtyFlags & 0x18200L) != 0L) {
                MutableLiveData<String> viewModelAreaText = null;
                if (viewModel != null) {
                    viewModelAreaText = viewModel.getAreaText();
                }
                updateLiveDataRegistration(9, viewModelAreaText);
                if (viewModelAreaText != null) {
                    areaTextValue = viewModelAreaText.getValue();
                } else {
                    areaTextValue = null;
                }
            } else {
                areaTextValue = null;
            }
            if ((dirtyFlags & 0x18400L) != 0L) {
                MutableLiveData<Boolean> viewModelIsAreaPickerVisible = null;
                if (viewModel != null) {
                    viewModelIsAreaPickerVisible = viewModel.isAreaPickerVisible();
                }
                updateLiveDataRegistration(10, viewModelIsAreaPickerVisible);
                // Negated, so areaArrow is visible only while isAreaPickerVisible is false or
                // null.
                isAreaPickerHidden = !ViewDataBinding.safeUnbox(viewModelIsAreaPickerVisible != null ? viewModelIsAreaPickerVisible.getValue() : null);
            } else {
                isAreaPickerHidden = false;
            }
            if ((dirtyFlags & 0x18800L) != 0L) {
                MutableLiveData<String> viewModelTitleText = null;
                if (viewModel != null) {
                    viewModelTitleText = viewModel.getTitleText();
                }
                updateLiveDataRegistration(11, viewModelTitleText);
                if (viewModelTitleText != null) {
                    titleTextValue = viewModelTitleText.getValue();
                } else {
                    titleTextValue = null;
                }
            } else {
                titleTextValue = null;
            }
            // The pattern continues: slot 12 pairs with 0x19000, slot 13 with 0x1a000 and slot 14
            // with 0x1c000, each being the slot bit plus 0x18000 for the model and invalidate
            // bits.
            if ((dirtyFlags & 0x19000L) != 0L) {
                MutableLiveData<Boolean> viewModelIsAreaFieldEnabled = null;
                if (viewModel != null) {
                    viewModelIsAreaFieldEnabled = viewModel.isAreaFieldEnabled();
                }
                updateLiveDataRegistration(12, viewModelIsAreaFieldEnabled);
                isAreaFieldEnabled = ViewDataBinding.safeUnbox(viewModelIsAreaFieldEnabled != null ? viewModelIsAreaFieldEnabled.getValue() : null);
            } else {
                isAreaFieldEnabled = false;
            }
            if ((dirtyFlags & 0x1a000L) != 0L) {
                MutableLiveData<Boolean> viewModelIsTimeFieldEnabled = null;
                if (viewModel != null) {
                    viewModelIsTimeFieldEnabled = viewModel.isTimeFieldEnabled();
                }
                updateLiveDataRegistration(13, viewModelIsTimeFieldEnabled);
                isTimeFieldEnabled = ViewDataBinding.safeUnbox(viewModelIsTimeFieldEnabled != null ? viewModelIsTimeFieldEnabled.getValue() : null);
            } else {
                isTimeFieldEnabled = false;
            }
            if ((dirtyFlags & 0x1c000L) != 0L) {
                MutableLiveData<String> viewModelTimeText = null;
                if (viewModel != null) {
                    viewModelTimeText = viewModel.getTimeText();
                }
                updateLiveDataRegistration(14, viewModelTimeText);
                if (viewModelTimeText != null) {
                    timeTextValue = viewModelTimeText.getValue();
                } else {
                    timeTextValue = null;
                }
            } else {
                timeTextValue = null;
            }
        } else {
            areaTextValue = null;
            restaurantAddress = null;
            partySizeTextValue = null;
            titleTextValue = null;
            timeTextValue = null;
            canSubmit = false;
            isAreaFieldEnabled = false;
            storeName = null;
            isTimeFieldEnabled = false;
            isTabletLayout = false;
            isTimeUnselected = false;
            isSignedIn = false;
            isPartySizeEnabled = false;
            isDateFieldEnabled = false;
            dateTextValue = null;
            isDateUnselected = false;
            isAreaPickerHidden = false;
            isExternalSystemOpenTable = false;
            isPartySizeUnselected = false;
        }
        // These four writes come from the plain getter values and share one mask, so they always
        // change together.
        if ((dirtyFlags & 0x18000L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.externalSystemContainer, isExternalSystemOpenTable);
            ViewBindings.setVisibleIfTrue(this.areaSection, isTabletLayout);
            TextViewBindingAdapter.setText(this.addressText, restaurantAddress);
            TextViewBindingAdapter.setText(this.storeNameText, storeName);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            ButtonBinding.setButtonEnabled(this.submitButton, canSubmit);
        }
        // Only a full invalidation attaches listeners. setViewModel does not need to, because each
        // listener reaches this.viewModel only at click time.
        if ((dirtyFlags & 0x10000L) != 0L) {
            this.submitButton.setOnClickListener(closeClickListener);
            this.titleArrow.setOnClickListener(favoriteClickListener);
            this.topContainer.setOnClickListener(addressClickListener);
            this.middleContainer.setOnClickListener(reservationClickListener);
            this.bottomContainer.setOnClickListener(directionsClickListener);
            this.actionContainerA.setOnClickListener(shareClickListener);
            this.actionContainerB.setOnClickListener(hoursClickListener);
            // Installs checkedChangeListener as the inverse listener, so user toggles flow back
            // into isSignedIn.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedChangeListener);
            this.wineDinnerButton.setOnClickListener(entryClickListener);
            this.titleText.setOnClickListener(ratingClickListener);
            this.dateText.setOnClickListener(photoClickListener);
            this.partySizeText.setOnClickListener(callClickListener);
            this.timeText.setOnClickListener(menuClickListener);
        }
        // Each field's enabled flag drives four views together: icon tint, arrow tint, the stroke
        // of the card around the field and the text colour. Area uses bottomCard, date uses
        // actionCard, party size uses middleCard and time uses topCard.
        if ((dirtyFlags & 0x19000L) != 0L) {
            ViewStateBinding.setImageTintForState(this.areaIcon, isAreaFieldEnabled);
            ViewStateBinding.setImageTintForState(this.areaArrow, isAreaFieldEnabled);
            ViewStateBinding.setCardStrokeForState(this.bottomCard, isAreaFieldEnabled);
            ViewStateBinding.setTextColorForState(this.areaText, isAreaFieldEnabled);
        }
        if ((dirtyFlags & 0x18040L) != 0L) {
            ViewStateBinding.setImageTintForState(this.dateIcon, isDateFieldEnabled);
            ViewStateBinding.setImageTintForState(this.dateArrow, isDateFieldEnabled);
            ViewStateBinding.setCardStrokeForState(this.actionCard, isDateFieldEnabled);
            ViewStateBinding.setTextColorForState(this.dateText, isDateFieldEnabled);
        }
        // areaArrow is driven by two slots: slot 12 sets its tint above and slot 10 sets its
        // visibility here.
        if ((dirtyFlags & 0x18400L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.areaArrow, isAreaPickerHidden);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.dateArrow, isDateUnselected);
        }
        if ((dirtyFlags & 0x18020L) != 0L) {
            ViewStateBinding.setImageTintForState(this.partySizeArrow, isPartySizeEnabled);
            ViewStateBinding.setImageTintForState(this.partySizeIcon, isPartySizeEnabled);
            ViewStateBinding.setCardStrokeForState(this.middleCard, isPartySizeEnabled);
            ViewStateBinding.setTextColorForState(this.partySizeText, isPartySizeEnabled);
        }
        if ((dirtyFlags & 0x18001L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.partySizeArrow, isPartySizeUnselected);
        }
        if ((dirtyFlags & 0x1a000L) != 0L) {
            ViewStateBinding.setImageTintForState(this.timeArrow, isTimeFieldEnabled);
            ViewStateBinding.setCardStrokeForState(this.topCard, isTimeFieldEnabled);
            ViewStateBinding.setImageTintForState(this.timeIcon, isTimeFieldEnabled);
            ViewStateBinding.setTextColorForState(this.timeText, isTimeFieldEnabled);
        }
        if ((dirtyFlags & 0x18080L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.timeArrow, isTimeUnselected);
        }
        if ((dirtyFlags & 0x18008L) != 0L) {
            // The view-to-model half of the checkbox binding goes through checkedChangeListener;
            // this is the model-to-view half.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, isSignedIn);
        }
        // contentDescription is only set on API level 4 and above
        if ((dirtyFlags & 0x18200L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.areaText.setContentDescription(areaTextValue);
            }
            // Each text field gets the same string as its text and its content description, so
            // spoken feedback reads the current selection.
            TextViewBindingAdapter.setText(this.areaText, areaTextValue);
        }
        if ((dirtyFlags & 0x18800L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.titleText.setContentDescription(titleTextValue);
            }
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0x18004L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.dateText.setContentDescription(dateTextValue);
            }
            TextViewBindingAdapter.setText(this.dateText, dateTextValue);
        }
        if ((dirtyFlags & 0x18010L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.partySizeText.setContentDescription(partySizeTextValue);
            }
            TextViewBindingAdapter.setText(this.partySizeText, partySizeTextValue);
        }
        if ((dirtyFlags & 0x1c000L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.timeText.setContentDescription(timeTextValue);
            }
            TextViewBindingAdapter.setText(this.timeText, timeTextValue);
        }
    }

    /**
     * Dispatches on the source id given in the constructor, and several views share a target. Ids
     * 2, 3 and 4 open the title picker, 5 and 6 the date picker, 7 and 8 the time picker, 9 and 10
     * the party-size picker, 11 the area picker, 1 the wine-dinner entry, and 12 submits. A null
     * model makes the click a no-op, and an unknown id does nothing.
     */
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        DorveToViewModel viewModel = this.viewModel;
        switch(sourceId) {
            case 12: {
                if (viewModel != null) {
                    viewModel.submitReservation();
                }
                break;
            }
            case 1: {
                if (viewModel != null) {
                    viewModel.openWineDinnerEntry();
                }
                break;
            }
            case 10: {
                if (viewModel != null) {
                    viewModel.openPartySizePicker();
                }
                break;
            }
            case 11: {
                if (viewModel != null) {
                    viewModel.openAreaPicker();
                }
                break;
            }
            case 8: {
                if (viewModel != null) {
                    viewModel.openTimePicker();
                }
                break;
            }
            case 4: {
                if (viewModel != null) {
                    viewModel.openTitlePicker();
                }
                break;
            }
            // Source 9 comes from middleContainer through reservationClickListener.
            case 9: {
                if (viewModel != null) {
                    viewModel.openPartySizePicker();
                }
                break;
            }
            case 2: {
                if (viewModel != null) {
                    viewModel.openTitlePicker();
                }
                break;
            }
            case 6: {
                if (viewModel != null) {
                    viewModel.openDatePicker();
                }
                break;
            }
            case 5: {
                if (viewModel != null) {
                    viewModel.openDatePicker();
                }
                break;
            }
            case 7: {
                if (viewModel != null) {
                    viewModel.openTimePicker();
                }
                break;
            }
            case 3: {
                if (viewModel != null) {
                    viewModel.openTitlePicker();
                }
                break;
            }
        }
    }

    /**
     * Accepts only variable id 51; any other id returns false, telling the caller this layout has
     * no such variable. A value of the wrong type throws ClassCastException, and null is accepted
     * and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((DorveToViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
