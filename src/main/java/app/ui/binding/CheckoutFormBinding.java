/*
 * Binds a payment form to a CreditCardViewModel in both directions. Five inverse listeners copy
 * what the user types or checks into the view model's MutableLiveData. Eleven observed LiveData
 * slots carry values back into the inputs, the validation layouts, the checkbox and the submit
 * button. Each LiveData change, setViewModel or invalidateAll sets a bit in mDirtyFlags.
 * executeBindings later takes those bits under the lock, re-reads only the affected LiveData and
 * updates only the matching views. A full rebind (bit 4096) also attaches the watchers, the
 * checkbox listener and the click callback, whose taps reach onClick and then submitPayment.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.basket.checkout.CreditCardViewModel;
import app.core.ValidationResult;
import app.ui.binding2.TextInputBindings;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class CheckoutFormBinding extends BaseFormBinding implements ClickHandler.ClickListener {
    /**
     * Null tells mapBindings that this layout has no included layouts to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that are found by key rather than by tag; the static block fills it so that
     * mapBindings puts them into slots 11 to 13 of the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * A single ClickHandler with source id 1, created in the constructor and attached to
     * submitButton on the full rebind.
     */
    private final View.OnClickListener clickCallback;
    /**
     * Inverse listener for phoneInput: its onChange writes the field's text into the view model's
     * getZipInput LiveData.
     */
    private InverseBindingListener addressListener;
    /**
     * Inverse listener for termsCheckBox: its onChange writes the checked state into
     * getSetAsDefault.
     */
    private InverseBindingListener checkedListener;
    /**
     * Inverse listener for emailInput: its onChange writes the text into getExpDateInput.
     */
    private InverseBindingListener emailListener;
    /**
     * Inverse listener for firstNameInput: its onChange writes the text into getCardNumberInput.
     */
    private InverseBindingListener firstNameListener;
    /**
     * Inverse listener for lastNameInput: its onChange writes the text into getCvcInput.
     */
    private InverseBindingListener lastNameListener;
    /**
     * Pending updates, read and written only inside synchronized(this). Bits 1 to 1024 mark the
     * LiveData in slots 0 to 10 (1 << slot), 2048 marks a new view model and 4096 marks a full
     * rebind.
     */
    private long mDirtyFlags;
    /**
     * The root ConstraintLayout from slot 0, kept only so that its tag can be cleared in the
     * constructor.
     */
    private final ConstraintLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        // Each put pairs a view key with a slot; slots 11 and 12 become the two TextViews and slot
        // 13 the Guideline passed to the super constructor.
        sparseArray.put(2131363611, 11);
        sparseArray.put(2131363612, 12);
        sparseArray.put(2131362934, 13);
    }

    public CheckoutFormBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and fills a 14-element array (slots 0 to 13) with the tagged
        // views and the keyed views above; the private constructor then casts each slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CheckoutFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument 11 is the number of LiveData slots this binding can observe, matching cases
        // 0 to 10 in onFieldChange. Each slot is cast to the type the base class expects, so a
        // layout with other view types in those slots fails here with ClassCastException.
        super(bindingComponent, root, 11, (MaterialButton) bindings[10], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (TextInputEditText) bindings[6], (TextInputLayout) bindings[5], (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (CheckBox) bindings[9], (Guideline) bindings[13], (TextView) bindings[11], (TextView) bindings[12], (TextInputEditText) bindings[8], (TextInputLayout) bindings[7]);
        // Two-way loop for firstNameInput: typed text goes into getCardNumberInput, which is
        // observed in slot 4. The change returns through bit 16 and mask 6160 to setText on the
        // same view.
        firstNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String t = TextViewBindingAdapter.getTextString(firstNameInput);
                CreditCardViewModel viewModel = CheckoutFormBinding.this.viewModel;
                // With no view model, or a null LiveData, the typed value is dropped and not
                // stored anywhere.
                if (viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getCardNumberInput();
                    if (liveData != null) liveData.setValue(t);
                }
            }
        };
        // lastNameInput text goes into getCvcInput, which is observed in slot 0 (bit 1, mask 6145)
        // and written back to lastNameInput.
        lastNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String t = TextViewBindingAdapter.getTextString(lastNameInput);
                CreditCardViewModel viewModel = CheckoutFormBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getCvcInput();
                    if (liveData != null) liveData.setValue(t);
                }
            }
        };
        // emailInput text goes into getExpDateInput, which is observed in slot 6 (bit 64, mask
        // 6208) and written back to emailInput.
        emailListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String t = TextViewBindingAdapter.getTextString(emailInput);
                CreditCardViewModel viewModel = CheckoutFormBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getExpDateInput();
                    if (liveData != null) liveData.setValue(t);
                }
            }
        };
        // The termsCheckBox state goes into getSetAsDefault, which is observed in slot 5 (bit 32,
        // mask 6176) and written back through setChecked.
        checkedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean c = termsCheckBox.isChecked();
                CreditCardViewModel viewModel = CheckoutFormBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<Boolean> liveData = viewModel.getSetAsDefault();
                    if (liveData != null) liveData.setValue(c);
                }
            }
        };
        // phoneInput text goes into getZipInput, which is observed in slot 3 (bit 8, mask 6152)
        // and written back to phoneInput.
        addressListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String t = TextViewBindingAdapter.getTextString(phoneInput);
                CreditCardViewModel viewModel = CheckoutFormBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<String> liveData = viewModel.getZipInput();
                    if (liveData != null) liveData.setValue(t);
                }
            }
        };
        // -1 marks every bit dirty; invalidateAll at the end of the constructor replaces this
        // value with 4096.
        mDirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate each view. The keyed views in slots 11
        // to 13 were found without tags and are left alone.
        submitButton.setTag(null);
        firstNameInput.setTag(null);
        firstNameLayout.setTag(null);
        lastNameInput.setTag(null);
        lastNameLayout.setTag(null);
        emailInput.setTag(null);
        emailLayout.setTag(null);
        termsCheckBox.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        phoneInput.setTag(null);
        phoneLayout.setTag(null);
        // Links root to this binding so that the binding can later be looked up from the view.
        setRootTag(root);
        // The id 1 given here comes back as sourceId in onClick, which does not check it because
        // this is the only callback.
        clickCallback = new ClickHandler(this, 1);
        // Sets bit 4096 and requests the first pass, which reads every LiveData and attaches all
        // listeners.
        invalidateAll();
    }

    /**
     * Called for slot 4 (getCardNumberInput). A fieldId of 0 means the LiveData value itself
     * changed, so bit 16 is set and true asks for a rebind; any other fieldId is ignored.
     */
    private boolean onChangeEmailText(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 7 (getCardNumberStatus) sets bit 128, which refreshes firstNameLayout's validation
     * state.
     */
    private boolean onChangeCardSummary(LiveData<ValidationResult> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 128;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 10 (getFormValid) sets bit 1024, which refreshes submitButton's enabled state.
     */
    private boolean onChangeFlagState(MediatorLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1024;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 8 (getCvcStatusLive) sets bit 256, which refreshes lastNameLayout.
     */
    private boolean onChangeDeliveryOptions(LiveData<ValidationResult> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 0 (getCvcInput) sets bit 1, which rewrites lastNameInput's text.
     */
    private boolean onChangeFirstName(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 6 (getExpDateInput) sets bit 64, which rewrites emailInput's text.
     */
    private boolean onChangePhoneNumber(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 64;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 2 (getExpDateStatusLive) sets bit 4, which refreshes emailLayout.
     */
    private boolean onChangeAddressState(LiveData<ValidationResult> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 1 (getSubmitEnabled) sets bit 2, which refreshes termsCheckBox's visibility.
     */
    private boolean onChangeSubmitEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 5 (getSetAsDefault) sets bit 32, which refreshes termsCheckBox's checked state.
     */
    private boolean onChangeCheckedState(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 32;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 3 (getZipInput) sets bit 8, which rewrites phoneInput's text.
     */
    private boolean onChangeLastName(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;

        }
        return false;
    }

    /**
     * Slot 9 (getZipStatusLive) sets bit 512, which refreshes phoneLayout.
     */
    private boolean onChangeErrorState(LiveData<ValidationResult> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 512;
            }
            return true;

        }
        return false;
    }

    /**
     * Routes an observed LiveData's change by the slot number it was given in
     * updateLiveDataRegistration. For example, a new value in getFormValid (slot 10) reaches
     * onChangeFlagState and sets bit 1024. An unknown slot returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeFirstName((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeSubmitEnabled((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeAddressState((LiveData<ValidationResult>) object, fieldId);
            case 3:
                return onChangeLastName((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeEmailText((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeCheckedState((MutableLiveData<Boolean>) object, fieldId);
            case 6:
                return onChangePhoneNumber((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeCardSummary((LiveData<ValidationResult>) object, fieldId);
            case 8:
                return onChangeDeliveryOptions((LiveData<ValidationResult>) object, fieldId);
            case 9:
                return onChangeErrorState((LiveData<ValidationResult>) object, fieldId);
            case 10:
                return onChangeFlagState((MediatorLiveData<Boolean>) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Bit 2048 is part of every block mask in executeBindings, so all eleven LiveData are fetched
     * again from the new model and re-registered. The id passed to notifyPropertyChanged is the
     * same one that setVariable accepts.
     */
    @Override
    public void setViewModel(CreditCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Reads viewModel at tap time, so a tap before setViewModel, or after it was set to null, does
     * nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        CreditCardViewModel viewModel = this.viewModel;
        if (viewModel != null) viewModel.submitPayment();

    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one added while executeBindings is running, means another pass is
        // still owed.
        synchronized (this) {
            if (mDirtyFlags != 0) return true;

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 4096 alone is enough: it is part of every mask in
            // executeBindings, so all values and listeners are refreshed.
            mDirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated then sets a fresh bit for the next pass and is not lost.
        long localDirtyFlags = 0;
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of viewModel serves the whole pass, so a setViewModel call in the middle does
        // not mix two models.
        CreditCardViewModel viewModel = this.viewModel;
        String cvcInputViewModelState = null;
        Boolean submitEnabledViewModelState = null;
        ValidationResult expDateViewModelState = null;
        String zipInputViewModelState = null;
        String cardNumberInputViewModelState = null;
        Boolean termsModelState = null;
        boolean termsCheckBoxFlag = false;
        String expDateInputViewModelState = null;
        ValidationResult cardNumberStatusViewModelState = null;
        ValidationResult cvcStatusLiveViewModelState = null;
        ValidationResult zipStatusLiveViewModelState = null;
        Boolean formValidViewModelState = null;
        boolean formValidViewModelStateUnboxed = false;
        MutableLiveData<String> emailInputLiveData = null;
        MutableLiveData<Boolean> termsModelLiveData = null;
        MutableLiveData<String> cvcInputLiveData = null;
        MutableLiveData<String> zipInputLiveData = null;
        LiveData<ValidationResult> expDateStatusLiveLiveData = null;
        MutableLiveData<String> cardNumberInputLiveData = null;
        LiveData<Boolean> submitEnabledLiveData = null;
        MediatorLiveData<Boolean> formValidLiveData = null;
        LiveData<ValidationResult> cardNumberStatusLiveData = null;
        LiveData<ValidationResult> cvcStatusLiveLiveData = null;
        LiveData<ValidationResult> zipStatusLiveLiveData = null;
        // 8191 is the union of all 13 bits. Each inner mask is one LiveData bit plus 2048 and
        // 4096; for example 6145 = 4096 + 2048 + 1, so slot 0 is re-read when it changed, when a
        // new model is set, or on a full rebind.
        if ((8191 & localDirtyFlags) != 0) {
            if ((6145 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    cvcInputLiveData = viewModel.getCvcInput();
                }
                // Moves slot 0's observer to this LiveData and drops the observer on whatever the
                // slot held before. With no view model it receives null and the slot stops
                // observing.
                updateLiveDataRegistration(0, cvcInputLiveData);
                if (cvcInputLiveData != null) {
                    cvcInputViewModelState = cvcInputLiveData.getValue();
                }
            }
            if ((6146 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    submitEnabledLiveData = viewModel.getSubmitEnabled();
                }
                updateLiveDataRegistration(1, submitEnabledLiveData);
                if (submitEnabledLiveData != null) {
                    submitEnabledViewModelState = submitEnabledLiveData.getValue();
                }
            }
            if ((6148 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    expDateStatusLiveLiveData = viewModel.getExpDateStatusLive();
                }
                updateLiveDataRegistration(2, expDateStatusLiveLiveData);
                if (expDateStatusLiveLiveData != null) {
                    expDateViewModelState = expDateStatusLiveLiveData.getValue();
                }
            }
            if ((6152 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    zipInputLiveData = viewModel.getZipInput();
                }
                updateLiveDataRegistration(3, zipInputLiveData);
                if (zipInputLiveData != null) {
                    zipInputViewModelState = zipInputLiveData.getValue();
                }
            }
            if ((6160 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    cardNumberInputLiveData = viewModel.getCardNumberInput();
                }
                updateLiveDataRegistration(4, cardNumberInputLiveData);
                if (cardNumberInputLiveData != null) {
                    cardNumberInputViewModelState = cardNumberInputLiveData.getValue();
                }
            }
            if ((6176 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    termsModelLiveData = viewModel.getSetAsDefault();
                }
                updateLiveDataRegistration(5, termsModelLiveData);
                if (termsModelLiveData != null) {
                    termsModelState = termsModelLiveData.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset getSetAsDefault leaves
                // the box unchecked.
                termsCheckBoxFlag = safeUnbox(termsModelState);
            }
            if ((6208 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    emailInputLiveData = viewModel.getExpDateInput();
                }
                updateLiveDataRegistration(6, emailInputLiveData);
                if (emailInputLiveData != null) {
                    expDateInputViewModelState = emailInputLiveData.getValue();
                }
            }
            if ((6272 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    cardNumberStatusLiveData = viewModel.getCardNumberStatus();
                }
                updateLiveDataRegistration(7, cardNumberStatusLiveData);
                if (cardNumberStatusLiveData != null) {
                    cardNumberStatusViewModelState = cardNumberStatusLiveData.getValue();
                }
            }
            if ((6400 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    cvcStatusLiveLiveData = viewModel.getCvcStatusLive();
                }
                updateLiveDataRegistration(8, cvcStatusLiveLiveData);
                if (cvcStatusLiveLiveData != null) {
                    cvcStatusLiveViewModelState = cvcStatusLiveLiveData.getValue();
                }
            }
            if ((6656 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    zipStatusLiveLiveData = viewModel.getZipStatusLive();
                }
                updateLiveDataRegistration(9, zipStatusLiveLiveData);
                if (zipStatusLiveLiveData != null) {
                    zipStatusLiveViewModelState = zipStatusLiveLiveData.getValue();
                }
            }
            if ((7168 & localDirtyFlags) != 0) {
                if (viewModel != null) {
                    formValidLiveData = viewModel.getFormValid();
                }
                updateLiveDataRegistration(10, formValidLiveData);
                if (formValidLiveData != null) {
                    formValidViewModelState = formValidLiveData.getValue();
                }
                // In the same way, a null model or an unset getFormValid gives false, which leaves
                // submitButton disabled.
                formValidViewModelStateUnboxed = safeUnbox(formValidViewModelState);
            }
        }
        // Listeners are attached only on a full rebind
        if ((4096 & localDirtyFlags) != 0) {
            ViewBindings.setDebouncedClickListener(submitButton, clickCallback);
            TextViewBindingAdapter.setTextWatcher(firstNameInput, null, null, null, firstNameListener);
            TextViewBindingAdapter.setTextWatcher(lastNameInput, null, null, null, lastNameListener);
            TextViewBindingAdapter.setTextWatcher(emailInput, null, null, null, emailListener);
            CompoundButtonBindingAdapter.setListeners(termsCheckBox, null, checkedListener);
            TextViewBindingAdapter.setTextWatcher(phoneInput, null, null, null, addressListener);
        }
        // Worked case: getFormValid posts true, which reaches slot 10 and sets bit 1024. Masks
        // 8191 and 7168 match, so submitButton is enabled and no other view is touched in that
        // pass.
        if ((7168 & localDirtyFlags) != 0) {
            submitButton.setEnabled(formValidViewModelStateUnboxed);
        }
        // Each write uses the same mask as its read above, so a value left null there (no model or
        // no LiveData) is what gets written here.
        if ((6160 & localDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(firstNameInput, cardNumberInputViewModelState);
        }
        if ((6272 & localDirtyFlags) != 0) {
            // Each status LiveData drives one layout: getCardNumberStatus drives firstNameLayout,
            // getCvcStatusLive lastNameLayout, getExpDateStatusLive emailLayout and
            // getZipStatusLive phoneLayout.
            TextInputBindings.showValidationState(firstNameLayout, cardNumberStatusViewModelState);
        }
        if ((6145 & localDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(lastNameInput, cvcInputViewModelState);
        }
        if ((6400 & localDirtyFlags) != 0) {
            TextInputBindings.showValidationState(lastNameLayout, cvcStatusLiveViewModelState);
        }
        if ((6208 & localDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(emailInput, expDateInputViewModelState);
        }
        if ((6148 & localDirtyFlags) != 0) {
            TextInputBindings.showValidationState(emailLayout, expDateViewModelState);
        }
        if ((6146 & localDirtyFlags) != 0) {
            // termsCheckBox's visibility follows getSubmitEnabled (bit 2), while its checked state
            // below follows getSetAsDefault (bit 32).
            ViewBindings.setVisibleIfTrue(termsCheckBox, submitEnabledViewModelState);
        }
        if ((6176 & localDirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(termsCheckBox, termsCheckBoxFlag);
        }
        if ((6152 & localDirtyFlags) != 0) {
            TextViewBindingAdapter.setText(phoneInput, zipInputViewModelState);
        }
        if ((6656 & localDirtyFlags) != 0) {
            TextInputBindings.showValidationState(phoneLayout, zipStatusLiveViewModelState);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted and passed to setViewModel. Any other id returns false and
        // changes nothing, and a value of the wrong type fails the cast.
        if (51 == variableId) {
            setViewModel((CreditCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
