/*
 * Binds a panel whose title shows an ActionViewModel's label and whose primary button forwards
 * clicks to that model. invalidateAll() sets a dirty bit. executeBindings() reads and clears the
 * bits under the instance lock, then applies only the view updates those bits select. Clicks go
 * through a ClickHandler that calls back into onClick().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.recentorders3.ActionViewModel;

public class ButtonPanelBindingImpl extends ButtonPanelBinding2 implements ClickHandler.ClickListener {
  private static final ViewDataBinding.IncludedLayouts defaultMapper;

  private static final SparseIntArray bindingIds;

  static {
    defaultMapper = null;
    // Views that have ids but no binding tag are placed in the bindings array at slots 3, 4 and 5.
    // The tagged views take slots 0 to 2.
    bindingIds = new SparseIntArray();
    bindingIds.put(2131363642, 3);
    bindingIds.put(2131362454, 4);
    bindingIds.put(2131362063, 5);
  }

  private final ConstraintLayout rootLayout;

  private final View.OnClickListener mCallback5;

  public ButtonPanelBindingImpl(DataBindingComponent bindingComponent, View root) {
    // There are six slots: the tagged root, title and button at 0 to 2, plus the three id-mapped
    // views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, defaultMapper, bindingIds));
  }

  private ButtonPanelBindingImpl(
      DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, as nothing here is observed. The slot casts must stay in step with the id
    // table above: for example, slot 2 is the button and slot 1 the title.
    super(bindingComponent, root, 0 , (MaterialButton) bindings[2]
        , (TextView) bindings[5]
        , (View) bindings[4]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    // Bound views have their binding tags cleared, and setRootTag then records this binding on the
    // root view.
    this.primaryButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // listeners
    mCallback5 = new ClickHandler(this, 1);
    // This runs last, after the listener exists, so the first pass can install it. It sets the
    // full-rebind bit and schedules executeBindings().
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    // buttonModel
    ActionViewModel buttonModel = this.buttonModel;
    // With no model, the click is dropped silently.
    if (buttonModel != null) {
        buttonModel.invokeClick();
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the all-ones start value, means a rebind is still owed.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 also satisfies the 0x3 masks in executeBindings(), so a full rebind sets the label as well.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long j;
    synchronized(this) {
      // The bits are read and cleared under the lock, so changes made during this pass set fresh
      // bits for the next one.
      j = dirtyFlags;
      dirtyFlags = 0;
    }
    String buttonModelLabel = null;
    ActionViewModel buttonModel = this.buttonModel;

    // Example: with only the full-rebind bit set, j is 0x2 and j & 0x3 is non-zero, so the label
    // is read. A null model leaves it null, and the title is cleared.
    if ((j & 0x3L) != 0) {
        if (buttonModel != null) {
            // read buttonModel.label
            buttonModelLabel = buttonModel.getLabel();
        }
    }
    if ((j & 0x2L) != 0) {
        // The listener object never changes, so it is installed only on a full rebind.
        this.primaryButton.setOnClickListener(mCallback5);
    }
    if ((j & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.title, buttonModelLabel);
    }
  }

  // 0x1: buttonModel, 0x2: full rebind
  private  long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so this always reports false and buttonModel is not assigned
        // through it.
        return false;
    }
}
