/*
 * Binds a promo-code form to the PromoCodeViewModel held in model. The input text follows
 * model.getPromoCode(), the input layout's validation display follows getViewState(), the
 * container's content description depends on whether the code is empty, and the submit button
 * calls applyCoupon(). Binding is two-way: textWatcherCallback writes each edit back into the
 * promoCode LiveData, whose change sets bit 0x1 through onFieldChange and schedules a pass that
 * pushes the text to the field. Bits 0x1, 0x2, 0x4 and 0x8 are set outside executeBindings. Bits
 * 0x10 and 0x20 exist only in the local copy during a pass, where they record whether the text is
 * non-empty or empty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.basket.checkout.PromoCodeViewModel;
import app.core.ValidationResult;
import app.ui.binding2.TextInputBindings;
import app.ui.binding2.ViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;

public class FormFieldsBinding2 extends FormBinding3 implements ClickHandler.ClickListener {

    /**
     * Standard [androidx.databinding.ViewDataBinding.mIncludes] mapping.
     */
    private static final IncludedLayouts emptyInclude = null;

    /**
     * Standard [androidx.databinding.ViewDataBinding.mViewsWithIds] mapping.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Maps one view id to slot 5, the TextView passed last to the superclass, so that view is
        // found by id rather than by binding tag.
        viewIdsMap.put(2131363216, 5);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener clickListener;

    /**
     * Inverse binding for the input: it reads the field's current text and stores it in the
     * model's promoCode LiveData. When the model or its LiveData is null, the edit is dropped.
     * Because it uses setValue, it must run on the main thread.
     */
    private InverseBindingListener textWatcherCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: model.promoCode
            String text = TextViewBindingAdapter.getTextString(inputField);
            final PromoCodeViewModel viewModel = model;
            if (viewModel != null) {
                MutableLiveData<String> promoCodeGetValueLiveData = viewModel.getPromoCode();
                if (promoCodeGetValueLiveData != null) {
                    promoCodeGetValueLiveData.setValue(text);
                }
            }
        }
    };

    /**
     * Field id dirty flags.
     */
    private long dirtyFlags = -1L;

    public FormFieldsBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root ConstraintLayout, 1 the FrameLayout, 2 the TextInputLayout, 3
        // the TextInputEditText, 4 the Button and 5 the TextView located by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, emptyInclude, viewIdsMap));
    }

    private FormFieldsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 is the promoCode LiveData and 1 the viewState LiveData, matching
        // onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[4]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
                , (FrameLayout) bindings[1]
                , (TextView) bindings[5]
        );
        this.submitButton.setTag(null);
        this.inputField.setTag(null);
        this.inputLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(root);

        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in masks 0xd, 0xe and 0x8, so a full pass reapplies every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldLocalId) {
        // The first argument is the registration slot (0 for promoCode, 1 for viewState) and the
        // last is the reported property id; only id 0 marks a bit.
        switch (fieldId) {
            case 0:
                return onChangeText((MutableLiveData<String>) object, fieldLocalId);
            case 1:
                return onChangeErrorState((LiveData<ValidationResult>) object, fieldLocalId);
        }
        return false;
    }

    private boolean onChangeText(MutableLiveData<String> promoCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeErrorState(LiveData<ValidationResult> errorState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable PromoCodeViewModel model) {
        this.model = model;
        // Bit 0x4 lies in both 0xd and 0xe, so a new model re-reads and re-registers both LiveData
        // sources.
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PromoCodeViewModel model = this.model;
        boolean modelPromoCodeIsEmpty = false;
        String textAndroidDatasourceValueString;
        ValidationResult viewStateValue;

        // 0xf covers every bit set from outside. The inner masks split the work: 0xd covers the
        // text source and 0xe the validation source.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> text = null;
                if (model != null) {
                    // read model.promoCode
                    text = model.getPromoCode();
                }
                // updateLiveDataRegistration moves slot 0 onto the new LiveData and off any
                // previous source; a null source just clears the slot.
                updateLiveDataRegistration(0, text);

                if (text != null) {
                    // read model.promoCode.getValue()
                    textAndroidDatasourceValueString = text.getValue();
                } else {
                    textAndroidDatasourceValueString = null;
                }

                // A null value counts as length 0, so null and zero-length text both take the
                // empty branch. Example: the value SAVE10 has length 6, so bit 0x10 is set on the
                // local copy; a null value gives length 0 and sets bit 0x20.
                int modelPromoCodeLength = textAndroidDatasourceValueString != null ? textAndroidDatasourceValueString.length() : 0;
                modelPromoCodeIsEmpty = (modelPromoCodeLength) == (0);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (modelPromoCodeIsEmpty) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
            } else {
                textAndroidDatasourceValueString = null;
            }
            // viewState is re-read on a model change, on a full pass or on its own change (bit
            // 0x2). Otherwise viewStateValue stays null, and the layout is left untouched because
            // the 0xe check below also fails.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<ValidationResult> viewState = null;
                if (model != null) {
                    // read model.viewState
                    viewState = model.getViewState();
                }
                updateLiveDataRegistration(1, viewState);

                if (viewState != null) {
                    // read model.viewState.getValue()
                    viewStateValue = viewState.getValue();
                } else {
                    viewStateValue = null;
                }
            } else {
                viewStateValue = null;
            }
        } else {
            viewStateValue = null;
            textAndroidDatasourceValueString = null;
        }

        // Content description: the formatted field value, or the empty-field text
        String contentDescription = (dirtyFlags & 0x10L) != 0
                ? String.format(container.getResources().getString(2132018818), container.getResources().getString(2132017498), textAndroidDatasourceValueString)
                : null;
        // When the text source was processed, non-empty text keeps the description built from a
        // resource pattern, and empty text replaces it with a fixed resource string. When the text
        // source was not processed, the description is dropped, and it is not applied because the
        // 0xd check below also fails.
        if ((dirtyFlags & 0xdL) != 0) {
            if (modelPromoCodeIsEmpty) {
                contentDescription = container.getResources().getString(2132017389);
            }
        } else {
            contentDescription = null;
        }

        // The full pass installs the submit listener through
        // ViewBindings.setDebouncedClickListener and the text watcher that feeds
        // textWatcherCallback; later passes keep both in place.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindings.setDebouncedClickListener(this.submitButton, clickListener);
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, textWatcherCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Pushing the text back to the field that produced it completes the two-way loop. The
            // content description update applies only when getBuildSdkInt() is at least 4.
            TextViewBindingAdapter.setText(this.inputField, textAndroidDatasourceValueString);
            if (getBuildSdkInt() >= 4) {
                this.container.setContentDescription(contentDescription);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Receives null when the model or its viewState is null.
            TextInputBindings.showValidationState(this.inputLayout, viewStateValue);
        }
    }


    @Override
    public final void onClick(int mSourceId, View callbackArg_0) {
        // localize variables for thread safety
        // model.applyCoupon()
        final PromoCodeViewModel modelApplyCouponAndroidViewViewOnClickListener = model;
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (modelApplyCouponAndroidViewViewOnClickListener) != (null);
        if (modelJavaLangObjectNull) {
            modelApplyCouponAndroidViewViewOnClickListener.applyCoupon();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is accepted; any other id returns false.
        if (51 == variableId) {
            setModel((PromoCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
