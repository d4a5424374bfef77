/*
 * Binds a GiftCardItem into a receipt row. setReceipt records a dirty bit and queues a rebind.
 * executeBindings later writes the item's display text and getLastFour value into two text views
 * and wires the date view's click to the item's remove dialog. The dirty bits are read and cleared
 * together under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.GiftCardItem;
import callback.ClickListenerAdapter;

public class ReservationActionBinding extends ReceiptBinding implements ClickListenerAdapter.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexMap = null;

    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks a new receipt and bit 2 a full rebind. Starting at -1 sets every bit, so
     * hasPendingBindings reports true even before invalidateAll runs in the constructor.
     */
    private long pendingFlags = -1L;

    private final View.OnClickListener clickListener;

    public ReservationActionBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // mapBindings fills a four-slot array from the root's view tags. Slot 0 is the root
        // layout, and slots 1 to 3 go to the superclass.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        4,
                        includedLayouts,
                        viewIndexMap
                )
        );
    }

    private ReservationActionBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]
        );

        // Clears the binding tags that mapBindings used to locate these views, so the tags do not
        // stay on the views after mapping.
        this.nameView.setTag(null);
        this.dateView.setTag(null);
        this.totalView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Only click id 1 is created. onClick ignores the id, so any view given this listener
        // triggers the same action.
        this.clickListener = new ClickListenerAdapter(this, 1);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int modeId) {
        return false;
    }

    @Override
    public void setReceipt(GiftCardItem receipt) {
        this.receipt = receipt;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void onClick(int clickId, View view) {
        // Reads the field once into a local, so the null check and the call use the same receipt.
        // A null receipt makes the click do nothing.
        GiftCardItem item = this.receipt;
        if (item != null) {
            item.showRemoveDialog();
        }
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
            pendingFlags = 2L;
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

        GiftCardItem item = this.receipt;
        String name = null;
        String total = null;

        // Mask 3 covers both a new receipt and a full rebind. With a null receipt both strings
        // stay null and both views are cleared.
        if ((flags & 3L) != 0L && item != null) {
            name = item.getLastFour();
            total = item.getDisplayText();
        }

        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, total);
            TextViewBindingAdapter.setText(this.totalView, name);
        }
        // Only a full rebind (bit 2) attaches the listener, because the listener object never
        // changes. Setting a new receipt alone leaves it in place.
        if ((flags & 2L) != 0L) {
            this.dateView.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setReceipt((GiftCardItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
