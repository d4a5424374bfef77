/*
 * Shows the OptionGroupItem's description in the value text; no other slider view is updated here.
 * setSliderModel() sets a dirty bit and schedules a rebind. executeBindings() reads and clears the
 * bits, then writes the description when the model or a full rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.productoptions.OptionGroupItem;

public class SliderPanelBindingImpl extends SliderPanelBinding {
  private static final ViewDataBinding.IncludedLayouts defaultMapper;

  private static final SparseIntArray bindingIds;

  static {
    defaultMapper = null;
    // Seven untagged id views fill slots 2 to 8, after the root and value text in slots 0 and 1.
    bindingIds = new SparseIntArray();
    bindingIds.put(2131362722, 2);
    bindingIds.put(2131363546, 3);
    bindingIds.put(2131363545, 4);
    bindingIds.put(2131363425, 5);
    bindingIds.put(2131362591, 6);
    bindingIds.put(2131362843, 7);
    bindingIds.put(2131362415, 8);
  }

  public SliderPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are nine slots in total, and the count must cover the highest slot in the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, defaultMapper, bindingIds));
  }

  private SliderPanelBindingImpl(
      DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields: the model is a plain object, so nothing is observed and onFieldChange()
    // always returns false.
    super(bindingComponent, root, 0 , (ConstraintLayout) bindings[0]
        , (TextView) bindings[8]
        , (Guideline) bindings[6]
        , (ConstraintLayout) bindings[2]
        , (Guideline) bindings[7]
        , (ConstraintLayout) bindings[5]
        , (SeekBar) bindings[4]
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        );
    // Only the root and value text carry binding tags, so only they are cleared.
    this.root.setTag(null);
    this.valueText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setSliderModel(OptionGroupItem SliderModel) {
    this.sliderModel = SliderModel;
    synchronized(this) {
        // Bit 0x1 marks the model, and OR keeps any pending full rebind.
        dirtyFlags |= 0x1L;
    }
    // Id 49 is also the id setVariable() accepts.
    notifyPropertyChanged(49);
    super.requestRebind();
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
        // Full rebind uses bit 0x2, which the 0x3 mask in executeBindings() includes.
        dirtyFlags = 0x2L;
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
    OptionGroupItem sliderModel = this.sliderModel;
    String sliderModelDescription = null;

    // Example: after setSliderModel(null), j is 0x1, the description stays null and the value text
    // is cleared.
    if ((j & 0x3L) != 0) {
        if (sliderModel != null) {
            sliderModelDescription = sliderModel.getDescription();
        }
    }
    if ((j & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.valueText, sliderModelDescription);
    }
  }

  // 0x1: sliderModel, 0x2: full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            // Any other id returns false, and a value that is not an OptionGroupItem throws at the
            // cast.
            setSliderModel((OptionGroupItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
