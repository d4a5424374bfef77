/*
 * Binds a FavoritesDialogViewModel to a text input and keeps the typed text and the view model's
 * descriptionInput in step both ways. Three LiveData values are observed in local slots 0 to 2:
 * drawable state, description input and validation state. When one emits, onFieldChange sets its
 * dirty bit, which schedules a rebind. executeBindings takes the bits, re-reads and re-registers
 * only the affected LiveData, and pushes the values into inputText and inputLayout. Edits flow
 * back through textChangedCallback, which the full-refresh pass installs as a text watcher.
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.checkout2.FavoritesDialogViewModel;
import app.core.ValidationResult;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.EndIconBinding;
import app.ui.binding2.TextInputBindings;

import com.normerio.domain.util.DrawableState;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TextFieldBindingImpl extends BaseScreenBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The one view found by id goes into slot 3 and is the TextView passed first to the
    // superclass. Slots 0 to 2 are the root, inputLayout and inputText, whose tags the constructor
    // clears.
    sViewsWithIds.put(2131361998, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  // Writes the edited text back into viewModel.descriptionInput
  private InverseBindingListener textChangedCallback = new InverseBindingListener() {
    @Override
    public void onChange() {
        // Reads the editor's current text as a String.
        String textInputText = TextViewBindingAdapter.getTextString(inputText);
        FavoritesDialogViewModel viewModel = TextFieldBindingImpl.this.viewModel;
        // When the view model or its descriptionInput is null, the edit is dropped.
        if (viewModel != null) {
            MutableLiveData<String> viewModelDescriptionInput = viewModel.getDescriptionInput();
            if (viewModelDescriptionInput != null) {
                // setValue makes the LiveData emit, which sets bit 0x2 and runs setText again with
                // the same string. The setText adapter compares contents and leaves the editor
                // alone when nothing changed, so the cursor stays put.
                viewModelDescriptionInput.setValue(textInputText);
            }
        }
    }
};

  /* flag mapping
      flag 0 (0x1L): viewModel.drawableState
      flag 1 (0x2L): viewModel.descriptionInput
      flag 2 (0x4L): viewModel.validationState
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): invalidateAll
  */
  private long mDirtyFlags = -1L;
  public TextFieldBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TextFieldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields give the slots 0, 1 and 2 used by updateLiveDataRegistration and by the cases
    // in onFieldChange.
    super(bindingComponent, root, 3
        , (TextView) bindings[3]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[1]
        );
    this.inputText.setTag(null);
    this.inputLayout.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 0x10 is in every mask executeBindings tests (0x1f, 0x19, 0x1a, 0x1c, 0x18), so it
            // rebuilds everything. It is also the only bit that installs the text watcher.
            mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable FavoritesDialogViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Example: a new view model leaves 0x8. That bit is in masks 0x19, 0x1a, 0x1c and 0x18, so
      // all three LiveData are fetched and registered again. 0x8 & 0x10 is 0, so the text watcher
      // is not added again.
      mDirtyFlags |= 0x8L;
    }
    // 51 is the id that setVariable routes here.
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers match the first argument of updateLiveDataRegistration in executeBindings.
    // An unknown slot returns false, and no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelState((LiveData<DrawableState>) object, fieldId);
      case 1 :
        return onChangeViewModelText((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onChangeViewModelLoadingState((LiveData<ValidationResult>) object, fieldId);
    }
    return false;
  }
  // fieldId 0 means the whole object changed
  private boolean onChangeViewModelState(LiveData<DrawableState> ViewModelState, int fieldId) {
    // Any other fieldId is ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelText(MutableLiveData<String> ViewModelText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLoadingState(LiveData<ValidationResult> ViewModelLoadingState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the bits under the same lock onFieldChange and the setters use.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FavoritesDialogViewModel viewModel = this.viewModel;
    DrawableState ViewModelStateGetValue = null;
    String ViewModelDescriptionInputGetValue = null;
    ValidationResult ViewModelLoadingStateGetValue = null;
    Function0<Unit> ViewModelClearAction = null;
    String inputLayoutPlaceholderText = null;

    // 0x1f is the union of all five bits, so this block runs whenever anything is dirty. The inner
    // tests narrow the work to each source.
    if ((dirtyFlags & 0x1fL) != 0) {

        // Example: the drawable state emits, leaving 0x1. 0x1 & 0x19 is non-zero, so this block
        // runs. 0x1 & 0x1a and 0x1 & 0x1c are 0, so the text and the validation state are
        // untouched.
        if ((dirtyFlags & 0x19L) != 0) {
                LiveData<DrawableState> ViewModelState = null;
                if (viewModel != null) {
                    ViewModelState = viewModel.getDrawableState();
                }
                // Called even with null, so a LiveData left from an earlier view model stops being
                // observed. The new one is observed only while a lifecycle owner is set on the
                // binding.
                updateLiveDataRegistration(0, ViewModelState);

                if (ViewModelState != null) {
                    ViewModelStateGetValue = ViewModelState.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                MutableLiveData<String> ViewModelDescriptionInput = null;
                if (viewModel != null) {
                    ViewModelDescriptionInput = viewModel.getDescriptionInput();
                }
                updateLiveDataRegistration(1, ViewModelDescriptionInput);

                if (ViewModelDescriptionInput != null) {
                    ViewModelDescriptionInputGetValue = ViewModelDescriptionInput.getValue();
                }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<ValidationResult> ViewModelLoadingState = null;
                if (viewModel != null) {
                    ViewModelLoadingState = viewModel.getValidationState();
                }
                updateLiveDataRegistration(2, ViewModelLoadingState);

                if (ViewModelLoadingState != null) {
                    ViewModelLoadingStateGetValue = ViewModelLoadingState.getValue();
                }
        }
        // The clear action and placeholder depend only on the view model reference. They refresh
        // on 0x8 or 0x10, never when a LiveData emits.
        if ((dirtyFlags & 0x18L) != 0) {
                String ViewModelDescription = null;
                if (viewModel != null) {
                    ViewModelClearAction = viewModel.getClearAction();
                    ViewModelDescription = viewModel.getDescription();
                }

                // Fills a format string from inputLayout's resources with a second resource string
                // and the description. This runs even when the view model is null, in which case
                // the description argument is null.
                inputLayoutPlaceholderText = String.format(this.inputLayout.getResources().getString(2132018818), this.inputLayout.getResources().getString(2132017290), ViewModelDescription);
        }
    }

    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.inputText, ViewModelDescriptionInputGetValue);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Only the inverse listener is supplied, so each text change calls textChangedCallback.
        // The watcher is set only on a full refresh.
        TextViewBindingAdapter.setTextWatcher(this.inputText, null, null, null, textChangedCallback);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        // Gets null when the view model or its drawable-state LiveData is null.
        EndIconBinding.applyEndIconDrawableState(this.inputLayout, ViewModelStateGetValue);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        EndIconBinding.setEndIconOnClicked(this.inputLayout, ViewModelClearAction);
        this.inputLayout.setPlaceholderText(inputLayoutPlaceholderText);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        // Gets null when the view model or its validation LiveData is null, or when that LiveData
        // holds no value yet.
        TextInputBindings.showValidationState(this.inputLayout, ViewModelLoadingStateGetValue);
    }
}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value of the wrong type throws ClassCastException at the
        // cast.
        if (51 == variableId) {
            setViewModel((FavoritesDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
