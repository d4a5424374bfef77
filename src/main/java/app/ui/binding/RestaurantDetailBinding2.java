/*
 * Binds a RalneLioViewModel, held in mPresenter, to a form with three two-way text fields,
 * validation states, visibility toggles, two lists and several click targets. Fourteen LiveData
 * slots are observed. A change arrives in onFieldChange, which sets that slot's bit in dirtyFlags
 * and returns true so a rebind follows; setViewModel sets the presenter bit and invalidateAll sets
 * the setup bit. executeBindings snapshots the bits, re-reads and re-registers only the slots that
 * were hit, then writes views. Text edits flow back through InverseBindingListeners into the
 * presenter's MutableLiveData, and clicks reach presenter methods by source id.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.core.ValidationResult;
import app.ralnelio.RalneLioViewModel;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextInputBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import callback.UnitCallback;
import com.normerio.R;
import com.normerio.domain.model.CompactRestaurant;
import com.normerio.ui.utils.bindingadapters.RecyclerViewBindingAdaptersKt;

import kotlin.Unit;

public class RestaurantDetailBinding2 extends LocationFormBinding implements UnitCallback.Listener, ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // These ten views are found by id rather than by binding tag and fill bindings[23] to
        // bindings[32]; none of them receives a bound value.
        viewsWithIds.put(R.id.header_container, 23);
        viewsWithIds.put(R.id.header_spacer, 24);
        viewsWithIds.put(R.id.header_spacer_bottom, 25);
        viewsWithIds.put(R.id.hint_label, 26);
        viewsWithIds.put(R.id.close_button, 27);
        viewsWithIds.put(R.id.content_container, 28);
        viewsWithIds.put(R.id.input_label, 29);
        viewsWithIds.put(R.id.last_four_error, 30);
        viewsWithIds.put(R.id.amount_error, 31);
        viewsWithIds.put(R.id.receipt_error, 32);
    }
    /**
     * Root FrameLayout from bindings[0]; it is kept here instead of being passed to the
     * superclass, and only has its tag cleared.
     */
    private final android.widget.FrameLayout mboundView0;
    // Two-way binding: pushes the edited text back into the view model
    private InverseBindingListener nameChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.lastFour
            String presenterLastFourGet = TextViewBindingAdapter.getTextString(inputField);
            // presenter
            RalneLioViewModel presenter = RestaurantDetailBinding2.this.mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.lastFour
            androidx.lifecycle.MutableLiveData<java.lang.String> presenterLastFour = null;



            presenterJavaLangObjectNull = (presenter) != (null);
            // With no presenter, or a null LiveData from the getter, the typed text is not stored
            // anywhere.
            if (presenterJavaLangObjectNull) {



                presenterLastFour = presenter.getLastFour();

                if (presenterLastFour != null) {
                    // Setting the LiveData notifies slot 1, which re-runs setText on inputField;
                    // TextViewBindingAdapter.setText skips text equal to what is shown, so the
                    // round trip does not loop.
                    presenterLastFour.setValue(presenterLastFourGet);
                }
            }
        }
    };
    /**
     * Same pattern for secondInputField, writing into presenter.getChargeAmount(), which slot 9
     * observes and writes back to the same field.
     */
    private InverseBindingListener emailChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.chargeAmount
            String presenterChargeAmountGet = TextViewBindingAdapter.getTextString(secondInputField);
            // presenter
            RalneLioViewModel presenter = RestaurantDetailBinding2.this.mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.chargeAmount
            androidx.lifecycle.MutableLiveData<java.lang.String> presenterChargeAmount = null;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenterChargeAmount = presenter.getChargeAmount();

                if (presenterChargeAmount != null) {
                    presenterChargeAmount.setValue(presenterChargeAmountGet);
                }
            }
        }
    };
    /**
     * Same pattern for searchField, writing into presenter.getReceiptNumber(), which slot 2
     * observes and writes back to the same field.
     */
    private InverseBindingListener phoneChangedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.receiptNumber
            String presenterReceiptNumberGet = TextViewBindingAdapter.getTextString(searchField);
            // presenter
            RalneLioViewModel presenter = RestaurantDetailBinding2.this.mPresenter;
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter.receiptNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> presenterReceiptNumber = null;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenterReceiptNumber = presenter.getReceiptNumber();

                if (presenterReceiptNumber != null) {
                    presenterReceiptNumber.setValue(presenterReceiptNumberGet);
                }
            }
        }
    };
    /**
     * Source id 3; attached as hintLabel's clickable link, so tapping it runs onCallbackInvoked.
     */
    private final kotlin.jvm.functions.Function0 dismissCallback;
    /**
     * ClickHandler source ids are 2 for closeButton, 4 for submitButton, 5 for retryButton and 1
     * for contentLayout; onClick switches on these ids.
     */
    private final android.view.View.OnClickListener viewMenuClickListener;
    private final android.view.View.OnClickListener directionsClickListener;
    private final android.view.View.OnClickListener removeClickListener;
    private final android.view.View.OnClickListener shareClickListener;
    // One bit per observed field (0x1..0x2000), 0x4000 for the presenter, 0x8000 for the one-time listener setup
    private long dirtyFlags = -1L;

    public RestaurantDetailBinding2(DataBindingComponent bindingComponent, View root) {
        // 33 binding slots: indices 0 to 22 come from binding tags in the layout, 23 to 32 from
        // viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, includedLayouts, viewsWithIds));
    }
    private RestaurantDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the count of observable slots, matching cases 0 to 13 in onFieldChange and the
        // updateLiveDataRegistration indices in executeBindings.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputEditText) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.Button) bindings[21]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[22]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clearing tags removes the markers mapBindings used to find these views.
        this.titleView.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.secondInputField.setTag(null);
        this.secondInputLayout.setTag(null);
        this.iconView.setTag(null);
        this.helperText.setTag(null);
        this.optionField.setTag(null);
        this.optionLayout.setTag(null);
        this.optionIcon.setTag(null);
        this.hintLabel.setTag(null);
        this.closeButton.setTag(null);
        this.footerContainer.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.submitButton.setTag(null);
        this.searchField.setTag(null);
        this.searchLayout.setTag(null);
        this.resultsList.setTag(null);
        this.historyList.setTag(null);
        this.contentLayout.setTag(null);
        this.retryButton.setTag(null);
        this.footnoteView.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        // Callbacks are built before invalidateAll, so the first executeBindings, carrying the
        // setup bit, has them ready to attach.
        dismissCallback = new UnitCallback(this, 3);
        viewMenuClickListener = new ClickHandler(this, 2);
        directionsClickListener = new ClickHandler(this, 4);
        removeClickListener = new ClickHandler(this, 5);
        shareClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the setup bit is set, yet every update mask includes 0x8000, so the next
                // pass re-reads all fourteen slots, rebinds both lists and attaches every
                // listener.
                dirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is pending, whether for a slot, the presenter or setup.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(app.ralnelio.RalneLioViewModel Presenter) {
        // Old LiveData registrations are not dropped here; each slot is moved to the new
        // presenter's LiveData when the next executeBindings re-registers it.
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4000 is in every mask, so a new presenter re-reads every slot and rebinds the
            // lists; listeners are not re-attached, since they read mPresenter when they fire.
            dirtyFlags |= 0x4000L;
        }
        // Uses the same id 51 that setVariable accepts.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration, and each handler
        // sets 0x1 shifted left by that index; for example, slot 9 sets 0x200. Go by the slot
        // number, not the handler name: slot 0 is registered with getVisitDate and slot 1 with
        // getLastFour.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePresenterSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePresenterHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePresenterShowRestaurantOptions((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePresenterSelectedRestaurant((androidx.lifecycle.LiveData<com.normerio.domain.model.CompactRestaurant>) object, fieldId);
            case 5 :
                return onChangePresenterDateValidation((androidx.lifecycle.MutableLiveData<app.core.ValidationResult>) object, fieldId);
            case 6 :
                return onChangePresenterShowSoftCallout((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangePresenterIsRestaurantExpanded((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangePresenterIsEditMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangePresenterChargeAmount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangePresenterShowAdvancedOptions((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangePresenterSelectedRestaurantValidation((androidx.lifecycle.LiveData<app.core.ValidationResult>) object, fieldId);
            case 12 :
                return onChangePresenterRestaurantLabel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangePresenterAmountValidation((androidx.lifecycle.LiveData<app.core.ValidationResult>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenterTitle(androidx.lifecycle.MutableLiveData<java.lang.String> PresenterTitle, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; returning true makes the caller
        // request a rebind, and any other id is ignored. All thirteen handlers below follow this
        // pattern with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> PresenterSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterHint(androidx.lifecycle.MutableLiveData<java.lang.String> PresenterHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterShowRestaurantOptions(androidx.lifecycle.LiveData<java.lang.Boolean> PresenterShowRestaurantOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterSelectedRestaurant(androidx.lifecycle.LiveData<com.normerio.domain.model.CompactRestaurant> PresenterSelectedRestaurant, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterDateValidation(androidx.lifecycle.MutableLiveData<app.core.ValidationResult> PresenterDateValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterShowSoftCallout(androidx.lifecycle.LiveData<java.lang.Boolean> PresenterShowSoftCallout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsRestaurantExpanded(androidx.lifecycle.LiveData<java.lang.Boolean> PresenterIsRestaurantExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterIsEditMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> PresenterIsEditMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterChargeAmount(androidx.lifecycle.MutableLiveData<java.lang.String> PresenterChargeAmount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterShowAdvancedOptions(androidx.lifecycle.LiveData<java.lang.Boolean> PresenterShowAdvancedOptions, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterSelectedRestaurantValidation(androidx.lifecycle.LiveData<app.core.ValidationResult> PresenterSelectedRestaurantValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterRestaurantLabel(androidx.lifecycle.LiveData<java.lang.String> PresenterRestaurantLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterAmountValidation(androidx.lifecycle.LiveData<app.core.ValidationResult> PresenterAmountValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes arriving while views are updated set
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field presenter
        app.ralnelio.RalneLioViewModel presenter = mPresenter;
        // field safeUnbox(presenter.showSoftCallout)
        boolean presenterShowSoftCalloutUnboxed = false;
        // field !safeUnbox(presenter.isEditMode)
        boolean presenterIsEditModeNot = false;
        // field presenter.title
        java.lang.String presenterTitleValue = null;
        // field presenter.lastFour
        java.lang.String presenterLastFourValue = null;
        // field presenter.receiptNumber
        java.lang.String presenterReceiptNumberValue = null;
        // field presenter.showRestaurantOptions
        java.lang.Boolean presenterShowRestaurantOptionsValue = null;
        // field presenter.selectedRestaurant
        CompactRestaurant presenterSelectedRestaurantValue = null;
        // field presenter.dateValidation
        ValidationResult presenterDateValidationValue = null;
        // field presenter.isRestaurantExpanded
        java.lang.Boolean presenterIsRestaurantExpandedValue = null;
        // field presenter.isEditMode
        java.lang.Boolean presenterIsEditModeValue = null;
        // field hint of the second input layout, chosen by presenter.isEditMode
        java.lang.String secondInputLayoutHint = null;
        // field presenter.chargeAmount
        java.lang.String presenterChargeAmountValue = null;
        // field presenter.showAdvancedOptions
        java.lang.Boolean presenterShowAdvancedOptionsValue = null;
        // field presenter.selectedRestaurantValidation
        ValidationResult presenterSelectedRestaurantValidationValue = null;
        // field presenter.restaurantLabel
        java.lang.String presenterRestaurantLabelValue = null;
        // field presenter.amountValidation
        ValidationResult presenterAmountValidationValue = null;

        // 0xffff covers the fourteen slot bits plus the presenter and setup bits; with nothing
        // dirty, no LiveData is read.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Each slot mask is 0xc000 plus that slot's bit, so a slot is re-read on its own
            // change, on a new presenter or on setup. For example, 0xc001 guards slot 0, whose
            // getVisitDate value later fills optionField.
            if ((dirtyFlags & 0xc001L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> presenterTitle = null;
                if (presenter != null) {
                    // read presenter.title
                    presenterTitle = presenter.getVisitDate();
                }
                // Re-registering moves observation of slot 0 to the current presenter's LiveData;
                // with no presenter the slot is given null, and every slot below repeats this
                // step.
                updateLiveDataRegistration(0, presenterTitle);
                if (presenterTitle != null) {
                    presenterTitleValue = presenterTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> presenterLastFour = null;
                if (presenter != null) {
                    // read presenter.lastFour
                    presenterLastFour = presenter.getLastFour();
                }
                updateLiveDataRegistration(1, presenterLastFour);
                if (presenterLastFour != null) {
                    presenterLastFourValue = presenterLastFour.getValue();
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> presenterReceiptNumber = null;
                if (presenter != null) {
                    // read presenter.receiptNumber
                    presenterReceiptNumber = presenter.getReceiptNumber();
                }
                updateLiveDataRegistration(2, presenterReceiptNumber);
                if (presenterReceiptNumber != null) {
                    presenterReceiptNumberValue = presenterReceiptNumber.getValue();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> presenterShowRestaurantOptions = null;
                if (presenter != null) {
                    // read presenter.showRestaurantOptions
                    presenterShowRestaurantOptions = presenter.getRestaurantSelected();
                }
                updateLiveDataRegistration(3, presenterShowRestaurantOptions);
                if (presenterShowRestaurantOptions != null) {
                    // The boxed Boolean is kept, so setVisibleIfTrue receives null when there is
                    // no presenter or value.
                    presenterShowRestaurantOptionsValue = presenterShowRestaurantOptions.getValue();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                androidx.lifecycle.LiveData<CompactRestaurant> presenterSelectedRestaurant = null;
                if (presenter != null) {
                    // read presenter.selectedRestaurant
                    presenterSelectedRestaurant = presenter.getRestaurant();
                }
                updateLiveDataRegistration(4, presenterSelectedRestaurant);
                if (presenterSelectedRestaurant != null) {
                    // May stay null; the TextViewBindings2 setters receive it as is.
                    presenterSelectedRestaurantValue = presenterSelectedRestaurant.getValue();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                androidx.lifecycle.LiveData<ValidationResult> presenterDateValidation = null;
                if (presenter != null) {
                    // read presenter.dateValidation
                    presenterDateValidation = presenter.getDateVisitedState();
                }
                updateLiveDataRegistration(5, presenterDateValidation);
                if (presenterDateValidation != null) {
                    presenterDateValidationValue = presenterDateValidation.getValue();
                }
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> presenterShowSoftCallout = null;
                if (presenter != null) {
                    // read presenter.showSoftCallout
                    presenterShowSoftCallout = presenter.getShowRestaurantError();
                }
                updateLiveDataRegistration(6, presenterShowSoftCallout);
                // safeUnbox turns a missing presenter, LiveData or value into false, so
                // setActiveIcon then receives false.
                presenterShowSoftCalloutUnboxed = ViewDataBinding.safeUnbox(presenterShowSoftCallout != null ? presenterShowSoftCallout.getValue() : null);
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> presenterIsRestaurantExpanded = null;
                if (presenter != null) {
                    // read presenter.isRestaurantExpanded
                    presenterIsRestaurantExpanded = presenter.getShowRestaurantError();
                }
                updateLiveDataRegistration(7, presenterIsRestaurantExpanded);
                if (presenterIsRestaurantExpanded != null) {
                    presenterIsRestaurantExpandedValue = presenterIsRestaurantExpanded.getValue();
                }
            }
            // Worked case: isCreditCard emits true, onFieldChange sets 0x100, and this pass sees
            // only 0x100. Only blocks masked with 0x100 run, so the hint switches to the first
            // string, footerContainer gets false, and searchLayout and both lists get true, while
            // every other view is left as is.
            long presenterIsEditModeDirty = dirtyFlags & 0xc100L;
            if (presenterIsEditModeDirty != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> presenterIsEditMode = null;
                if (presenter != null) {
                    // read presenter.isEditMode
                    presenterIsEditMode = presenter.isCreditCard();
                }
                updateLiveDataRegistration(8, presenterIsEditMode);
                if (presenterIsEditMode != null) {
                    presenterIsEditModeValue = presenterIsEditMode.getValue();
                }
                // safeUnbox treats a null value as false.
                boolean presenterIsEditModeUnboxed = ViewDataBinding.safeUnbox(presenterIsEditModeValue);
                if (presenterIsEditModeDirty != 0) {
                    if (presenterIsEditModeUnboxed) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // footerContainer takes this negated unboxed flag, while searchLayout and both
                // lists take the boxed value.
                presenterIsEditModeNot = !presenterIsEditModeUnboxed;
                if (presenterIsEditModeUnboxed) {
                    // The hint is chosen from two string resources by the flag; with no presenter
                    // or value the second one is used.
                    secondInputLayoutHint = secondInputLayout.getResources().getString(2132017930);
                }
                else {
                    secondInputLayoutHint = secondInputLayout.getResources().getString(2132017927);
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> presenterChargeAmount = null;
                if (presenter != null) {
                    // read presenter.chargeAmount
                    presenterChargeAmount = presenter.getChargeAmount();
                }
                updateLiveDataRegistration(9, presenterChargeAmount);
                if (presenterChargeAmount != null) {
                    presenterChargeAmountValue = presenterChargeAmount.getValue();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> presenterShowAdvancedOptions = null;
                if (presenter != null) {
                    // read presenter.showAdvancedOptions
                    presenterShowAdvancedOptions = presenter.getDateEnabled();
                }
                updateLiveDataRegistration(10, presenterShowAdvancedOptions);
                if (presenterShowAdvancedOptions != null) {
                    presenterShowAdvancedOptionsValue = presenterShowAdvancedOptions.getValue();
                }
            }
            if ((dirtyFlags & 0xc800L) != 0) {
                androidx.lifecycle.LiveData<ValidationResult> presenterSelectedRestaurantValidation = null;
                if (presenter != null) {
                    // read presenter.selectedRestaurantValidation
                    presenterSelectedRestaurantValidation = presenter.getLastFourState();
                }
                updateLiveDataRegistration(11, presenterSelectedRestaurantValidation);
                if (presenterSelectedRestaurantValidation != null) {
                    presenterSelectedRestaurantValidationValue = presenterSelectedRestaurantValidation.getValue();
                }
            }
            // Same pattern: 0x1000 for slot 12 plus 0xc000 gives 0xd000, as 0x2000 plus 0xc000
            // gives 0xe000 below.
            if ((dirtyFlags & 0xd000L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> presenterRestaurantLabel = null;
                if (presenter != null) {
                    // read presenter.restaurantLabel
                    presenterRestaurantLabel = presenter.getRestaurantLabel();
                }
                updateLiveDataRegistration(12, presenterRestaurantLabel);
                if (presenterRestaurantLabel != null) {
                    presenterRestaurantLabelValue = presenterRestaurantLabel.getValue();
                }
            }
            if ((dirtyFlags & 0xe000L) != 0) {
                androidx.lifecycle.LiveData<ValidationResult> presenterAmountValidation = null;
                if (presenter != null) {
                    // read presenter.amountValidation
                    presenterAmountValidation = presenter.getChargeState();
                }
                // Its validation result is shown on secondInputLayout, around the chargeAmount
                // field.
                updateLiveDataRegistration(13, presenterAmountValidation);
                if (presenterAmountValidation != null) {
                    presenterAmountValidationValue = presenterAmountValidation.getValue();
                }
            }
        }

        // Views are written only after all reads. Each block uses the same mask as the read that
        // produced its value, so a value left null by a skipped read is never written.
        if ((dirtyFlags & 0xc010L) != 0) {
            // titleView and helperText both take their text from the selected restaurant, and
            // their visibility from slot 3 in the next block.
            TextViewBindings2.setStoreNameText(this.titleView, presenterSelectedRestaurantValue);
            TextViewBindings2.setRestaurantAddressText(this.helperText, presenterSelectedRestaurantValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            ViewBindings.setVisibleIfTrue(this.titleView, presenterShowRestaurantOptionsValue);
            ViewBindings.setVisibleIfTrue(this.helperText, presenterShowRestaurantOptionsValue);
            ViewBindings.setVisibleIfTrue(this.optionIcon, presenterShowRestaurantOptionsValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {
            TextViewBindingAdapter.setText(this.inputField, presenterLastFourValue);
        }
        // Listeners and watchers are attached only on the setup pass; they read mPresenter when
        // they fire, so swapping the presenter needs no re-attachment.
        if ((dirtyFlags & 0x8000L) != 0) {
            // Only the InverseBindingListener is passed; the before, on and after text callbacks
            // are null.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, nameChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInputField, null, null, null, emailChangedListener);
            // hintLabel gets a clickable link bound to dismissCallback, whose tap runs
            // onCallbackInvoked.
            TextViewBindings2.setClickableLinkText(this.hintLabel, dismissCallback);
            this.closeButton.setOnClickListener(viewMenuClickListener);
            this.submitButton.setOnClickListener(directionsClickListener);
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, null, null, phoneChangedListener);
            this.contentLayout.setOnClickListener(shareClickListener);
            // retryButton goes through setDebouncedClickListener rather than a plain
            // setOnClickListener.
            ViewBindings.setDebouncedClickListener(this.retryButton, removeClickListener);
        }
        if ((dirtyFlags & 0xc800L) != 0) {
            // inputLayout shows the result from getLastFourState, slot 11.
            TextInputBindings.showValidationState(this.inputLayout, presenterSelectedRestaurantValidationValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.secondInputField, presenterChargeAmountValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            TextInputBindings.showValidationState(this.secondInputLayout, presenterAmountValidationValue);
        }
        if ((dirtyFlags & 0xc100L) != 0) {
            this.secondInputLayout.setHint(secondInputLayoutHint);
            ViewBindings.setVisibleIfTrue(this.footerContainer, presenterIsEditModeNot);
            ViewBindings.setVisibleIfTrue(this.searchLayout, presenterIsEditModeValue);
            ViewBindings.setVisibleIfTrue(this.resultsList, presenterIsEditModeValue);
            ViewBindings.setVisibleIfTrue(this.historyList, presenterIsEditModeValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            ImageViewBindings.setActiveIcon(this.iconView, presenterShowSoftCalloutUnboxed);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            TextViewBindingAdapter.setText(this.optionField, presenterTitleValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            TextInputBindings.showValidationState(this.optionLayout, presenterDateValidationValue);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            ViewBindings.setVisibleIfTrue(this.hintLabel, presenterShowAdvancedOptionsValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            TextViewBindingAdapter.setText(this.searchField, presenterReceiptNumberValue);
        }
        // The lists are bound with the presenter object itself, null included, so they refresh
        // only on a new presenter or setup, never on a LiveData change.
        if ((dirtyFlags & 0xc000L) != 0) {
            RecyclerViewBindingAdaptersKt.bindPrimaryProductViews(this.resultsList, presenter);
            RecyclerViewBindingAdaptersKt.bindSecondaryProductViews(this.historyList, presenter);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            // The content description is set only when the build SDK level is at least 4;
            // footnoteView gets the same label either way.
            if (getBuildSdkInt() >= 4) {
                this.contentLayout.setContentDescription(presenterRestaurantLabelValue);
            }
            TextViewBindingAdapter.setText(this.footnoteView, presenterRestaurantLabelValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            ViewBindings.setVisibleIfTrue(this.captionView, presenterIsRestaurantExpandedValue);
        }
    }

    @Override
    public final Unit onCallbackInvoked(int sourceId ) {
        // presenter
        app.ralnelio.RalneLioViewModel presenter = this.mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


            presenter.navigateToWebPage();
        }
        return null;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Ids 1, 2, 4 and 5 match the ClickHandlers made in the constructor; id 3 belongs to the
        // UnitCallback, and any unknown id does nothing. Each case drops the click when no
        // presenter is set.
        switch(sourceId) {
            // Tap on contentLayout.
            case 1: {
                // presenter
                app.ralnelio.RalneLioViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.navigateToRestaurantSelection();
                }
                break;
            }
            // Tap on closeButton.
            case 2: {
                // presenter
                app.ralnelio.RalneLioViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.emitDismissEvent();
                }
                break;
            }
            // Tap on submitButton.
            case 4: {
                // presenter
                app.ralnelio.RalneLioViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onSubmitClicked();
                }
                break;
            }
            // Tap on retryButton, delivered through the debounced listener set on the setup pass.
            case 5: {
                // presenter
                app.ralnelio.RalneLioViewModel presenter = this.mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.selectCreditCardPayment();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51, the id setViewModel notifies, is accepted; any other id returns false.
        if (51 == variableId) {
            setViewModel((app.ralnelio.RalneLioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
