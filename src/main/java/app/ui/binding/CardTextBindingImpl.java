/*
 * Shows the card's label text and toggles the icon's visibility from a Boolean flag. Each setter
 * stores its value, marks its own dirty bit, notifies its property id and asks for a rebind.
 * executeBindings() then redraws only the views whose mask matches.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;

public class CardTextBindingImpl extends CardTextBinding {
  private static final ViewDataBinding.IncludedLayouts defaultMapper;

  private static final SparseIntArray bindingIds;

  static {
    defaultMapper = null;
    // A null id table means every bound view is found through its binding tag, which fills all
    // three slots.
    bindingIds = null;
  }

  public CardTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, defaultMapper, bindingIds));
  }

  private CardTextBindingImpl(
      DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0 , (AppCompatImageView) bindings[1]
        , (CardView) bindings[0]
        , (TextView) bindings[2]
        );
    this.icon.setTag(null);
    this.card.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setFlag(Boolean Flag) {
    this.flag = Flag;
    synchronized(this) {
        // OR keeps any bits set since the last pass, so several setter calls before one frame
        // collapse into a single rebind.
        dirtyFlags |= 0x2L;
    }
    // Property id 24 is the same id that setVariable() maps to this setter.
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public void setText(String Text) {
    this.text = Text;
    synchronized(this) {
        // Bit 0x1 is the text bit, separate from the flag's 0x2, so the two values refresh
        // independently.
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(32);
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
        dirtyFlags = 0x4L;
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
    // Both fields are read even when only one bit is set; the masks decide which views are
    // touched.
    String textObj = this.text;
    Boolean statusToggle15 = this.flag;

    // 0x6 covers the flag and full-rebind bits. For example, after setFlag alone j is 0x2 and only
    // the icon updates. A null flag is passed through as is.
    if ((j & 0x6L) != 0) {
        ViewBindings.setVisibleIfTrue(this.icon, statusToggle15);
    }
    // 0x5 covers the text and full-rebind bits, so setText alone (j is 0x1) leaves the icon
    // untouched.
    if ((j & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.label, textObj);
    }
  }

  // 0x1: text, 0x2: flag, 0x4: full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 24 and 32 route to the flag and text setters. A value of the wrong type throws
        // ClassCastException at the cast.
        if (24 == variableId) {
            setFlag((Boolean) variable);
        }
        else if (32 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
