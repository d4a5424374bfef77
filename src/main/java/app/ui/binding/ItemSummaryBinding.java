/*
 * Binds three text views inside a ConstraintLayout root by copying three string fields held by
 * InfoBaseBinding into them. The constructor maps the four tagged views, clears their tags and
 * calls invalidateAll, which sets the dirty bit that executeBindings reads to decide which views
 * to refresh. setVariable and onFieldChange always return false, so nothing else marks the binding
 * dirty.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemSummaryBinding extends InfoBaseBinding {

	private static final SparseIntArray viewIdsSparseArray = null;
	private static final ViewDataBinding.IncludedLayouts bindingIncludes = null;
	private final ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, so hasPendingBindings reports work even before the constructor's
	 * invalidateAll narrows the value to 8.
	 */
	private long mDirtyFlags = -1L;

	public ItemSummaryBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, bindingIncludes, viewIdsSparseArray));
	}

	private ItemSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
		this.firstView.setTag(null);
		this.secondView.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.thirdView.setTag(null);
		this.setRootTag(root);
		this.invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (this.mDirtyFlags == 0L) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			this.mDirtyFlags = 8L;
		}

		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0L;
		}

		String firstValue = this.firstValue;
		String thirdValue = this.thirdValue;
		String secondValue = this.secondValue;
		// Bit 8 lies in each mask (9, 10 and 12), so after invalidateAll all three views are
		// written; firstView is given secondValue and secondView is given firstValue.
		long firstValueChanged = dirtyFlags & 9L;
		long thirdValueChanged = dirtyFlags & 10L;
		if ((dirtyFlags & 12L) != 0L) {
			TextViewBindingAdapter.setText(this.firstView, secondValue);
		}

		if (firstValueChanged != 0L) {
			TextViewBindingAdapter.setText(this.secondView, firstValue);
		}

		if (thirdValueChanged != 0L) {
			TextViewBindingAdapter.setText(this.thirdView, thirdValue);
		}

	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
