/*
 * Binds a picker-details screen to a PickerDetailsState. Store name, address and party-size
 * visibility come from plain getters, while the sold-out flag and the selected pick text come from
 * LiveData that the binding observes. Setting the view model or a LiveData change sets a dirty
 * bit. executeBindings() then reads the bits, refreshes the LiveData subscriptions and updates
 * only the affected views. Two ClickHandler callbacks route confirm and phone taps back through
 * onClick() to the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.pickers.PickerDetailsState;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;

public class ItemDetailBinding extends PickerLayoutBinding implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts defaultMapper;

  private static final SparseIntArray bindingIds;

  static {
    defaultMapper = null;
    // Untagged views with ids take slots 9 to 17. The tagged root and eight bound views hold slots
    // 0 to 8.
    bindingIds = new SparseIntArray();
    bindingIds.put(2131363482, 9);
    bindingIds.put(2131362502, 10);
    bindingIds.put(2131363157, 11);
    bindingIds.put(2131363155, 12);
    bindingIds.put(2131363154, 13);
    bindingIds.put(2131362447, 14);
    bindingIds.put(2131362520, 15);
    bindingIds.put(2131363160, 16);
    bindingIds.put(2131363376, 17);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener mCallback4;

  private final View.OnClickListener mCallback3;

  public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, defaultMapper, bindingIds));
  }

  private ItemDetailBinding(
      DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The two local fields are the two observed LiveData slots used by
    // updateLiveDataRegistration() below. Each bindings index passed here must match the view type
    // expected in that position.
    super(bindingComponent, root, 2, (MaterialButton) bindings[7]
        , (Button) bindings[8]
        , (MaterialCardView) bindings[5]
        , (View) bindings[14]
        , (Guideline) bindings[10]
        , (View) bindings[15]
        , (TextView) bindings[3]
        , (TextView) bindings[13]
        , (ImageView) bindings[12]
        , (TextView) bindings[2]
        , (ConstraintLayout) bindings[11]
        , (NumberPicker) bindings[4]
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[16]
        , (TextView) bindings[1]
        , (AppCompatImageView) bindings[17]
        , (Guideline) bindings[9]
        );
    // Only views that carried binding tags have them cleared.
    this.confirmButton.setTag(null);
    this.phoneButton.setTag(null);
    this.card.setTag(null);
    this.selectionText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.addressText.setTag(null);
    this.numberPicker.setTag(null);
    this.infoText.setTag(null);
    this.storeNameText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback4 = new ClickHandler(this, 2);
    // Source id 1 belongs to the confirm button and id 2 to the phone button, matching the cases
    // in onClick().
    mCallback3 = new ClickHandler(this, 1);
    // This is called after the callbacks exist, so the first full rebind can attach them.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration(): 0 is the sold-out LiveData
    // and 1 is the selected text.
    switch (localFieldId) {
      case 0 :
        return onFlagChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onTextChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onFlagChanged(MutableLiveData<Boolean> viewModelSoldOut, int fieldId) {
    // Only field id 0, the LiveData's value, marks the binding dirty. Returning true lets the base
    // class schedule the rebind.
    switch (fieldId) {
      case 0:
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  private boolean onTextChanged(MutableLiveData<String> viewModelSelectedText, int fieldId) {
    switch (fieldId) {
      case 0:
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(PickerDetailsState ViewModel) {
    // Replacing the model sets bit 0x4, which every dependent mask includes. All model-driven
    // views then refresh, and both LiveData registrations are redone.
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // The view model is read at click time, so taps before a model is set do nothing.
    switch(sourceId) {
      case 1: {
        // viewModel
        PickerDetailsState viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.onSelectionConfirmed();
        }
        break;
      }
      case 2: {
        // viewModel
        PickerDetailsState viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.dialTelephone();
        }
        break;
      }
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is contained in the 0xc, 0xd and 0xe masks, so a full rebind reads every value and
        // also installs the listeners.
        dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long j;
    synchronized(this) {
      j = dirtyFlags;
      dirtyFlags = 0;
    }
    String viewModelAddress = null;
    String viewModelStoreName = null;
    boolean viewModelIsPartySize = false;
    boolean viewModelSoldOutValue = false;
    String viewModelSelectedTextValue = null;
    PickerDetailsState viewModel = this.viewModel;

    // 0xf is the union of all bits, so this block is skipped only when nothing is dirty.
    if ((j & 0xfL) != 0) {
        // The plain getters are re-read only when the model itself changed or on a full rebind.
        // For example, j = 0x1 from a sold-out change skips them and leaves the party-size views
        // alone.
        if ((j & 0xcL) != 0 && viewModel != null) {
            // read viewModel.storeName
            viewModelStoreName = viewModel.getStoreName();
            // read viewModel.isPartySize
            viewModelIsPartySize = viewModel.isPartySize();
            // read viewModel.address()
            viewModelAddress = viewModel.getAddress();
        }

        if ((j & 0xdL) != 0) {
            LiveData viewModelSoldOut = null;
            if (viewModel != null) {
                // read viewModel.soldOut
                viewModelSoldOut = viewModel.isSoldOutSelection();
            }
            // Passing null drops any earlier observation in slot 0, so an old model's LiveData
            // stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelSoldOut);
            // Null LiveData or value becomes false, which disables the confirm button and picker
            // colors.
            viewModelSoldOutValue = ViewDataBinding.safeUnbox(viewModelSoldOut != null ? (Boolean) viewModelSoldOut.getValue() : null);
        }

        if ((j & 0xeL) != 0) {
            LiveData viewModelSelectedText = null;
            if (viewModel != null) {
                // read viewModel.selectedText()
                viewModelSelectedText = viewModel.getSelectedPickText();
            }
            // Slot 1 is re-registered the same way. An unset value leaves the text null, which
            // clears the selection text.
            updateLiveDataRegistration(1, viewModelSelectedText);

            if (viewModelSelectedText != null) {
                // read viewModel.selectedText().getValue()
                viewModelSelectedTextValue = (String) viewModelSelectedText.getValue();
            }
        }
    }
    // Example: j = 0x4 after setViewModel passes 0xc, 0xd and 0xe, so every view except the
    // listeners updates. j = 0x2 from a text change reaches only the last branch.
    if ((j & 0xcL) != 0) {
        // Party size drives three views at once; false hides the phone button, card and info
        // text.
        ViewBindings.setVisibleIfTrue(this.phoneButton, viewModelIsPartySize);
        ViewBindings.setVisibleIfTrue(this.card, viewModelIsPartySize);
        TextViewBindingAdapter.setText(this.addressText, viewModelAddress);
        ViewBindings.setVisibleIfTrue(this.infoText, viewModelIsPartySize);
        TextViewBindingAdapter.setText(this.storeNameText, viewModelStoreName);
    }
    // The listeners are fixed objects, so they are attached only on a full rebind.
    if ((j & 0x8L) != 0) {
        this.confirmButton.setOnClickListener(mCallback3);
        this.phoneButton.setOnClickListener(mCallback4);
    }
    if ((j & 0xdL) != 0) {
        // The soldOut value is the picker's enabled flag: it enables rather than disables the
        // confirm button, exactly as the flag is passed.
        this.confirmButton.setEnabled(viewModelSoldOutValue);
        TextViewBindings2.setEnabledTextColor(this.selectionText, viewModelSoldOutValue);
        ViewBindings.setPickerEnabledColor(this.numberPicker, viewModelSoldOutValue);
    }
    if ((j & 0xeL) != 0) {
        TextViewBindingAdapter.setText(this.selectionText, viewModelSelectedTextValue);
    }
  }

  // 0x1: viewModel.soldOut, 0x2: viewModel.selectedText, 0x4: viewModel, 0x8: full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setViewModel((PickerDetailsState) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
