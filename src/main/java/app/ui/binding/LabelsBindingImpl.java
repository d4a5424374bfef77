/*
 * Finds the root FrameLayout and three text views of a layout with no variables, so binding
 * changes no views. The dirty-flag cycle still runs: invalidateAll sets its only bit,
 * hasPendingBindings reports it, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

public class LabelsBindingImpl extends LabelsBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The three text views are found by id into slots 1, 2 and 3. Slot 0 is the root, so
    // mapBindings is asked for 4 slots.
    sViewsWithIds.put(2131362976, 1);
    sViewsWithIds.put(2131362545, 2);
    sViewsWithIds.put(2131363291, 3);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // flag 0 (0x1L): invalidateAll
  private long mDirtyFlags = -1L;
  public LabelsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LabelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 local fields because nothing is observed. The views go to the superclass in the
    // order firstText, pointsText, titleText, taken from slots 2, 1 and 3.
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the bit turns hasPendingBindings false. There are no views to update.
      mDirtyFlags = 0;
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, because this layout declares no variables.
        return false;
    }
}
