/*
 * Two-way binds a ConfirmableInputViewModel to a text field. The model's text LiveData fills the
 * TextInputEditText, and edits flow back into that LiveData through an InverseBindingListener. Its
 * validation LiveData drives TextInputBindings.showValidationState on the TextInputLayout.
 * mDirtyFlags uses 0x1 for the validation LiveData, 0x2 for the text LiveData, 0x4 for a new model
 * and 0x8 for a full rebind. executeBindings takes and clears the mask under the lock, then
 * re-reads and rewrites only the parts whose bits are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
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

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.core.ValidationResult;
import app.reservation5.ConfirmableInputViewModel;
import app.ui.binding2.TextInputBindings;

public class TextInputBinding extends FormFieldsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // titleText and helperText are found by id and land at indices 3 and 4; nothing here binds
        // them and their tags are not cleared.
        sViewsWithIds.put(2131363387, 3);
        sViewsWithIds.put(2131363388, 4);
    }
    @NonNull
    private InverseBindingListener textFieldandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.text.getValue()
                String textFieldGetAttrPlus = TextViewBindingAdapter.getTextString(textField);
                ConfirmableInputViewModel viewModel = TextInputBinding.this.viewModel;
                if (viewModel != null) {
                    MutableLiveData<String> vmText = viewModel.getText();
                    if (vmText != null) {
                        vmText.setValue(textFieldGetAttrPlus);
                    }
                }
            }
        };
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    public TextInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 layoutField, 2 textField, and 3 and 4 the id-mapped text
        // views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 matches the two LiveData slots, 0 for validation and 1 for text.
        super(bindingComponent, root, 2
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.textField.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.layoutField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
    ) {
        // Slot numbers are the ones passed to updateLiveDataRegistration in executeBindings(), and
        // each case marks only its own bit.
        switch (localFieldId) {
            case 0 :
                return onErrorChanged((MutableLiveData<ValidationResult>) object, fieldId);
            case 1 :
                return onTextChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the bit; the text handler below follows the same rule.
     */
    private boolean onErrorChanged(MutableLiveData<ValidationResult> ObservableFieldValidationResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(MutableLiveData<String> ObservableFieldString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setViewModel(@Nullable ConfirmableInputViewModel ViewModel) {
        // Bit 0x4 makes the next bind re-read both LiveData from the new model and move the
        // observers to it; 51 is the id that setVariable accepts.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConfirmableInputViewModel viewModel = this.viewModel;
        ValidationResult errorGetValue = null;
        String textGetValue = null;
        if ((dirtyFlags & 0xFL) != 0) {
            // 0xD is 0x8 | 0x4 | 0x1, so validation is re-read on a full rebind, a new model or a
            // validation change, but not when only the text changed (0x2 & 0xD is 0).
            if ((dirtyFlags & 0xDL) != 0) {
                LiveData<ValidationResult> vmErrorGet = null;

                vmErrorGet = (viewModel != null ? viewModel.getValidation() : null);
                updateLiveDataRegistration(0, vmErrorGet);
                errorGetValue = (vmErrorGet != null ? vmErrorGet.getValue() : null);
            }
            // 0xE is 0x8 | 0x4 | 0x2, so each edit, which sets 0x2, re-reads the text but leaves
            // validation alone.
            if ((dirtyFlags & 0xEL) != 0) {
                LiveData<String> vmTextGet = null;

                vmTextGet = (viewModel != null ? viewModel.getText() : null);
                updateLiveDataRegistration(1, vmTextGet);
                textGetValue = (vmTextGet != null ? vmTextGet.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xEL) != 0) {
            TextViewBindingAdapter.setText(textField, textGetValue);
        }
        // the text watcher for two-way binding is attached only on the initial (full) bind
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(textField, null, null, null, textFieldandroidTextAttrChanged);
        }
        // A null model or null LiveData passes a null result to showValidationState.
        if ((dirtyFlags & 0xDL) != 0) {
            TextInputBindings.showValidationState(layoutField, errorGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted; other ids return false.
        if (51 == variableId) {
            setViewModel((ConfirmableInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
