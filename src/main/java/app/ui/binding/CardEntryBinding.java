/*
 * Binds a form with a card number field, a PIN field and a submit button to a
 * GiftCardBalanceViewModel. Setting the view model, or a change in one of its six observed
 * LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits and updates only the views whose bits are set. Text typed into either field
 * flows back into the view model through two inverse listeners, and a submit tap calls
 * viewModel.submit(). The click listener and text watchers are attached once, in the pass that
 * follows invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.binding2.TextInputBindings;
import app.ui.binding2.ViewBindings;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import callback.OnClickListener;
import app.navigation.SingleLiveEvent;
import app.basket.checkout.GiftCardBalanceViewModel;
import kotlin.Unit;
import app.core.ValidationResult;

public class CardEntryBinding extends FormBinding implements OnClickListener.Listener {
    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    /**
     * Maps view ids that carry no binding expression to their slot in the bindings array, so
     * mapBindings still collects those views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id of the unbound view at binding index 8
        sViewsWithIds.put(2131362639, 8);
    }

    /**
     * Root frame at binding index 0, kept only so its tag can be cleared.
     */
    private final FrameLayout mboundView0;

    /**
     * Click handler for the submit button; the id 1 given at construction is the sourceId later
     * passed to _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback1;

    /**
     * Runs when the card number text changes and copies the field's current text into
     * viewModel.getCardNumber(). With no view model, or a null LiveData, the edit is dropped. It
     * is attached as a text watcher only in the pass flagged 0x80.
     */
    private InverseBindingListener cardNumberEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCardNumber()
            //         is viewModel.getCardNumber().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(cardNumberInput);
            // viewModel
            GiftCardBalanceViewModel viewModel = CardEntryBinding.this.viewModel;
            // viewModel.getCardNumber()
            MutableLiveData<String> viewModelCardNumber = null;
            boolean viewModelNotNull = false;
            // viewModel != null
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                // viewModel.getCardNumber().setValue(((java.lang.String)))
                viewModelCardNumber = viewModel.getCardNumber();

                if (viewModelCardNumber != null) {
                    viewModelCardNumber.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Same inverse path for the PIN field, writing the typed text into viewModel.getPin().
     */
    private InverseBindingListener pinEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPin()
            //         is viewModel.getPin().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(pinInput);
            // viewModel.getPin()
            MutableLiveData<String> viewModelPin = null;
            // viewModel != null
            boolean viewModelNotNull = false;
            // viewModel
            GiftCardBalanceViewModel viewModel = CardEntryBinding.this.viewModel;
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                // viewModel.getPin().setValue(((java.lang.String)))
                viewModelPin = viewModel.getPin();

                if (viewModelPin != null) {
                    viewModelPin.setValue(callbackArg_0);
                }
            }
        }
    };
    
    /**
     * One bit per source in the flag mapping near the end of the class, always read and written
     * under the lock on this. Starting at -1 marks everything dirty until the constructor's
     * invalidateAll sets it to 0x80.
     */
    private long mDirtyFlags = -1L;

    public CardEntryBinding(DataBindingComponent bindingComponent, View root) {
        // Collects nine views, indexes 0 to 8, from the root into the bindings array that the
        // private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of LiveData slots registered in executeBindings, numbered 0 to 5 as in
        // onFieldChange.
        super(bindingComponent, root, 6
            , (Button) bindings[7]
            , (TextInputEditText) bindings[3]
            , (TextInputLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[8]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[5]
            , (FrameLayout) bindings[4]
            );
        // Tags are cleared once mapBindings has read them to find the views.
        this.submitButton.setTag(null);
        this.cardNumberInput.setTag(null);
        this.cardNumberLayout.setTag(null);
        this.cardNumberFrame.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pinInput.setTag(null);
        this.pinLayout.setTag(null);
        this.pinFrame.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 7 (0x80) is set, yet every per-field mask in executeBindings includes
                // 0x80, so the whole layout is rebound. For example, 0x80 & 0xc1 is nonzero.
                mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag is set, meaning a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(GiftCardBalanceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Flag 6 (0x40) marks the view model as replaced. Every field mask contains 0x40, so
            // all six fields are reread and re-registered from the new object.
            mDirtyFlags |= 64L;
        }
        // 51 is the same variable id that setVariable accepts.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 card
        // number error, 1 PIN error, 2 card number, 3 canSubmit, 4 submit event, 5 PIN. Any other
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCardNumberError((LiveData<ValidationResult>) object, fieldId);
            case 1 :
                return onChangeViewModelPinError((LiveData<ValidationResult>) object, fieldId);
            case 2 :
                return onChangeViewModelCardNumber((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCanSubmit((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSubmitEvent((SingleLiveEvent<Unit>) object, fieldId);
            case 5 :
                return onChangeViewModelPin((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }


    private boolean onChangeViewModelCardNumberError(LiveData<ValidationResult> ViewModelCardNumberError, int fieldId) {
        // Only fieldId 0, a new value in the LiveData, marks the field dirty; returning true asks
        // for a rebind. Any other id returns false and leaves the flags alone. The five handlers
        // below follow the same rule, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPinError(LiveData<ValidationResult> ViewModelPinError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCardNumber(MutableLiveData<String> ViewModelCardNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSubmit(MutableLiveData<Boolean> ViewModelCanSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEvent(SingleLiveEvent<Unit> ViewModelSubmitEvent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPin(MutableLiveData<String> ViewModelPin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared in one locked step, so a change that arrives while views
        // are being updated sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCardNumberString = null;
        boolean viewModelCardNumberEmpty = false;
        String cardNumberFrameContentDescription = null;
        ValidationResult viewModelPinErrorGetValue = null;
        LiveData<Boolean> viewModelCanSubmit = null;
        LiveData<ValidationResult> viewModelPinError = null;
        GiftCardBalanceViewModel viewModel = this.viewModel;
        LiveData<ValidationResult> viewModelCardNumberError = null;
        MutableLiveData<String> viewModelCardNumber = null;
        String pinFrameContentDescription = null;
        String viewModelPinString = null;
        boolean viewModelPinEmpty = false;
        boolean viewModelCanSubmitGetValueViewDataBindingSafeUnboxViewModelCanSubmitJavaLangObjectNull = false;
        Unit viewModelSubmitEventGetValue = null;
        SingleLiveEvent<Unit> viewModelSubmitEvent = null;
        MutableLiveData<String> viewModelPin = null;
        ValidationResult viewModelCardNumberErrorGetValue = null;

        // 0xff covers flags 0 to 7; flags 8 to 11 are only ever set inside this pass.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 combines the view model (0x40), the full pass (0x80) and cardNumberError (0x1).
            // Each later block builds its mask the same way with its own field bit.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read viewModel.cardNumberError
                    viewModelCardNumberError = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {


                        viewModelCardNumberError = viewModel.getCardNumberError();
                    }
                    // Registers the current LiveData, or none when there is no view model, at slot
                    // 0, so its later changes come back through onFieldChange as localFieldId 0.
                    updateLiveDataRegistration(0, viewModelCardNumberError);


                    if (viewModelCardNumberError != null) {
                        // read viewModel.cardNumberError.getValue()
                        viewModelCardNumberErrorGetValue = viewModelCardNumberError.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read viewModel.pinError
                    viewModelPinError = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {


                        viewModelPinError = viewModel.getPinError();
                    }
                    updateLiveDataRegistration(1, viewModelPinError);


                    if (viewModelPinError != null) {
                        // read viewModel.pinError.getValue()
                        viewModelPinErrorGetValue = viewModelPinError.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    // read viewModel.cardNumber
                    viewModelCardNumber = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {

                        viewModelCardNumber = viewModel.getCardNumber();
                    }
                    updateLiveDataRegistration(2, viewModelCardNumber);



                    if (viewModelCardNumber != null) {
                        // read viewModel.cardNumber.getValue()
                        viewModelCardNumberString = viewModelCardNumber.getValue();
                    }


                    // read viewModel.cardNumber.getValue().length() == 0
                    viewModelCardNumberEmpty = (viewModelCardNumberString != null ? viewModelCardNumberString.length() : 0) == 0;
                    // Picks one of two derived flags for the content description further down:
                    // 0x200 when empty, 0x100 otherwise. For example, a value of "1234" has length
                    // 4 and sets 0x100.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelCardNumberEmpty) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read viewModel.canSubmit
                    viewModelCanSubmit = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {


                        viewModelCanSubmit = viewModel.getCanSubmit();
                    }
                    updateLiveDataRegistration(3, viewModelCanSubmit);


                    // read ViewDataBinding.safeUnbox(viewModel.canSubmit.getValue())
                    viewModelCanSubmitGetValueViewDataBindingSafeUnboxViewModelCanSubmitJavaLangObjectNull = ViewDataBinding.safeUnbox(viewModelCanSubmit != null ? viewModelCanSubmit.getValue() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read viewModel.submitEvent
                    viewModelSubmitEvent = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {


                        viewModelSubmitEvent = viewModel.getSubmitEvent();
                    }
                    updateLiveDataRegistration(4, viewModelSubmitEvent);


                    if (viewModelSubmitEvent != null) {
                        // read viewModel.submitEvent.getValue()
                        viewModelSubmitEventGetValue = viewModelSubmitEvent.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    // read viewModel.pin
                    viewModelPin = null;
                    // read viewModel
                    // viewModel != null
                    boolean viewModelNotNull = (viewModel) != (null);
                    if (viewModelNotNull) {

                        viewModelPin = viewModel.getPin();
                    }
                    updateLiveDataRegistration(5, viewModelPin);



                    if (viewModelPin != null) {
                        // read viewModel.pin.getValue()
                        viewModelPinString = viewModelPin.getValue();
                    }


                    // read viewModel.pin.getValue().length() == 0
                    viewModelPinEmpty = (viewModelPinString != null ? viewModelPinString.length() : 0) == 0;
                    // Same choice for the PIN: 0x800 when empty, 0x400 when it has text.
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(viewModelPinEmpty) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
            }
        }
        // Built from a format string and a field label taken from resources, with the typed PIN as
        // the last argument.
        if ((dirtyFlags & 0x400L) != 0) {
            // description of a filled-in pin field
            pinFrameContentDescription = String.format(pinFrame.getResources().getString(2132018818), pinFrame.getResources().getString(2132017687), viewModelPinString);
        }
        // The card number text fills the same format string, with its own label.
        if ((dirtyFlags & 0x100L) != 0) {
            // description of a filled-in card number field
            cardNumberFrameContentDescription = String.format(cardNumberFrame.getResources().getString(2132018818), cardNumberFrame.getResources().getString(2132017682), viewModelCardNumberString);
        }
        // When the card number was reread and is empty, a fixed resource string becomes the
        // description; a non-empty value keeps the formatted text built above.
        if ((dirtyFlags & 0xc4L) != 0) {
            if (viewModelCardNumberEmpty) {
                cardNumberFrameContentDescription = cardNumberFrame.getResources().getString(2132017372);
            }
        }
        else {
            cardNumberFrameContentDescription = null;
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            if (viewModelPinEmpty) {
                pinFrameContentDescription = pinFrame.getResources().getString(2132017387);
            }
        }
        else {
            pinFrameContentDescription = null;
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.submitButton.setEnabled(viewModelCanSubmitGetValueViewDataBindingSafeUnboxViewModelCanSubmitJavaLangObjectNull);
        }
        // Runs only in the pass after invalidateAll, so the click listener and both text watchers
        // are installed once rather than on every rebind.
        if ((dirtyFlags & 0x80L) != 0) {

            // A tap reaches _internalCallbackOnClick through mCallback1.
            ViewBindings.setDebouncedClickListener(this.submitButton, this.mCallback1);
            // The before, on and after callbacks are null; only the inverse listener is passed, so
            // each edit is written back to the view model.
            TextViewBindingAdapter.setTextWatcher(this.cardNumberInput, null, null, null, cardNumberEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.pinInput, null, null, null, pinEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // Passes the current submit event value to the adapter for each input whenever that
            // event or the view model changes.
            TextInputBindings.clearFocusIfFocused(this.cardNumberInput, viewModelSubmitEventGetValue);
            TextInputBindings.clearFocusIfFocused(this.pinInput, viewModelSubmitEventGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Writing the LiveData value back into the field after an inverse update does not
            // disturb typing, since TextViewBindingAdapter.setText leaves the view alone when its
            // text already matches.
            TextViewBindingAdapter.setText(this.cardNumberInput, viewModelCardNumberString);
            if (getBuildSdkInt() >= 4) {
            this.cardNumberFrame.setContentDescription(cardNumberFrameContentDescription);
            }
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Shows the card number validation result on its layout; the value is null when there
            // is no view model or no result yet.
            TextInputBindings.showValidationState(this.cardNumberLayout, viewModelCardNumberErrorGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            TextViewBindingAdapter.setText(this.pinInput, viewModelPinString);
            if (getBuildSdkInt() >= 4) {
            this.pinFrame.setContentDescription(pinFrameContentDescription);
            }
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextInputBindings.showValidationState(this.pinLayout, viewModelPinErrorGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // viewModel
        GiftCardBalanceViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelNotNull = (viewModel) != (null);


        // A tap with no view model bound does nothing. sourceId is not checked because mCallback1,
        // with id 1, is the only callback.
        if (viewModelNotNull) {

            viewModel.submit();
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.cardNumberError
        flag 1 (0x2L): viewModel.pinError
        flag 2 (0x4L): viewModel.cardNumber
        flag 3 (0x8L): viewModel.canSubmit
        flag 4 (0x10L): viewModel.submitEvent
        flag 5 (0x20L): viewModel.pin
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.cardNumber is not empty
        flag 9 (0x200L): viewModel.cardNumber is empty
        flag 10 (0x400L): viewModel.pin is not empty
        flag 11 (0x800L): viewModel.pin is empty
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is handled and any other id returns false; a value of the wrong type
        // fails the cast with a ClassCastException.
        if (51 == variableId) {
            setViewModel((GiftCardBalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
