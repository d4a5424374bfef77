/*
 * Writes two strings held by the superclass, titleText and subtitleText, into a label view and a
 * value view. It has no bindable variables and observes nothing, so in this class rebinds come
 * only from invalidateAll. executeBindings reads and clears the dirty bits under the instance lock
 * and writes each view only when its mask matches.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ReservationNotesBinding extends TextPairBinding4 {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexMap = null;

    private final ConstraintLayout rootLayout;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 4.
     */
    private long pendingFlags = -1L;

    public ReservationNotesBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Three slots: 0 is the root layout, and 1 and 2 go to the superclass.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        3,
                        includedLayouts,
                        viewIndexMap
                )
        );
    }

    private ReservationNotesBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[1],
                (TextView) bindings[2]
        );

        this.labelView.setTag(null);
        this.valueView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int modeId) {
        // Returning false means no field change here ever triggers a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }

        String value = this.subtitleText;

        String labelText = this.titleText;
        // Mask 5 (bit 1 or 4) gates the value view and mask 6 (bit 2 or 4) gates the label. Within
        // this class only bit 4 is ever set, so a pass after invalidateAll writes both views.
        long valueFlag = flags & 5L;

        if ((flags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, labelText);
        }
        if (valueFlag != 0L) {
            TextViewBindingAdapter.setText(this.valueView, value);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so assigning a layout variable has no effect on this binding.
        return false;
    }
}
