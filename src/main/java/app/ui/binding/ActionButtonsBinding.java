/*
 * Binds a ButtonsViewModel to a dialog's positive button, negative button and message text.
 * bindViewModel stores the model, sets dirty bit 0 and requests a rebind, while invalidateAll sets
 * bit 1. executeBindings takes and clears the flags under the lock, then reads the enabled states
 * and message from the model. It attaches the click listeners only on a full rebind. Both
 * listeners are ClickHandler instances built with this binding and an id of 1 or 2, the same ids
 * onClick tests to call the model's negative or positive handler.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import ui.productoptions.ButtonsViewModel;

/**
 * Binding for the dialog's positive and negative buttons and message text. Dirty bits decide what
 * executeBindings() rewrites, so a change to the bit layout must be matched in executeBindings().
 */
public class ActionButtonsBinding extends ConfirmDialogBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Listener built with id 1, which onClick routes to the negative action, and set on
     * negativeButton.
     */
    private final View.OnClickListener mCallback13;
    /**
     * Listener built with id 2, which onClick routes to the positive action, and set on
     * positiveButton.
     */
    private final View.OnClickListener mCallback14;
    // bit 0: viewModel changed, bit 1: full rebind
    private long mDirtyFlags;

    /**
     * Root view from slot 0 of the mapped array; it is only untagged here and never written to
     * afterwards.
     */
    private final ConstraintLayout mboundView0;

    static {
        // The layout has no included layouts and no views known only by id, so mapBindings
        // receives null for both.
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        SparseIntArray sparseIntArray = null;
        sIncludes = includedLayouts;
        sViewsWithIds = sparseIntArray;
    }

    public ActionButtonsBinding(DataBindingComponent dataBindingComponent, View view) {
        // Four slots: 0 is the root, 1 the negative button, 2 the message text and 3 the positive
        // button, as the private constructor's casts read them.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are registered (the constructor passes a count of 0), so a field
        // change never marks the binding dirty.
        return false;
    }

    @Override
    public void bindViewModel(ButtonsViewModel buttonsViewModel) {
        this.viewModel = buttonsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of property id 49 before the rebind is scheduled.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // Id 1 is the negative listener and id 2 the positive one; any other id does nothing.
        if (i == 1) {
            ButtonsViewModel buttonsViewModel = this.viewModel;
            // With no model bound, the click is dropped.
            if (buttonsViewModel != null) {
                buttonsViewModel.onNegativeClick();
            }
        } else if (i == 2) {
            ButtonsViewModel buttonsViewModel2 = this.viewModel;
            if (buttonsViewModel2 != null) {
                buttonsViewModel2.onPositiveClick();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 forces a full rebind, and executeBindings() tests 3 & j, so this also refreshes the
            // view-model-driven state.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    private ActionButtonsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The trailing arguments come from slots 3, 1 and 2, and the 0 means no observable fields
        // are tracked.
        super(dataBindingComponent, view, 0, (Button) objArr[3], (Button) objArr[1], (TextView) objArr[2]);
        // All bits start set so the first pass is never skipped. invalidateAll() below then narrows the flags
        // to the full-rebind bit.
        this.mDirtyFlags = -1;
        // Clearing the tags that mapBindings used to find these views leaves them free for other
        // use.
        this.positiveButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.negativeButton.setTag(null);
        this.messageText.setTag(null);
        setRootTag(view);
        // Each callback carries the id that onClick dispatches on.
        this.mCallback13 = new ClickHandler(this, 1);
        this.mCallback14 = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        String str;
        boolean z;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            // The flags are cleared inside the lock, so a bindViewModel call made during this pass
            // sets fresh bits and schedules another pass.
            this.mDirtyFlags = 0;
        }
        ButtonsViewModel buttonsViewModel = this.viewModel;
        boolean z2 = false;
        // Example: after bindViewModel only, j is 1 and 3 & 1 is nonzero, so the model is read.
        // With a null model, both buttons end disabled and the message is set to null.
        if ((3 & j) == 0 || buttonsViewModel == null) {
            str = null;
            z = false;
        } else {
            z = buttonsViewModel.isNegativeEnabled();
            z2 = buttonsViewModel.isPositiveEnabled();
            str = buttonsViewModel.getMessage();
        }
        // A model change alone (j == 1) skips this, because the listeners read the current model
        // at click time.
        if ((j & 2) != 0) {
            this.positiveButton.setOnClickListener(this.mCallback14);
            this.negativeButton.setOnClickListener(this.mCallback13);
        }
        if ((j & 3) != 0) {
            this.positiveButton.setEnabled(z2);
            this.negativeButton.setEnabled(z);
            TextViewBindingAdapter.setText(this.messageText, str);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the model can only be set through bindViewModel.
        return false;
    }
}
