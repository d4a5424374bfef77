/*
 * Maps a ConstraintLayout root and its one TextView, and writes the bindable text string into that
 * view. The public constructor maps both views from the root, clears their tags and calls
 * invalidateAll. setText and invalidateAll record the change in dirtyFlags under a lock and
 * request a rebind. executeBindings then takes and clears the flags and calls
 * TextViewBindingAdapter.setText. No observed fields are registered, so onFieldChange always
 * reports no change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Generated binding for a layout with a single text view inside a constraint layout.
 */
@SuppressWarnings("unchecked")
public class TitleTextBinding extends SingleTextBinding {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;

    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 means text changed and bit 2 means a full rebind. The initial -1 is overwritten by
     * invalidateAll in the constructor.
     */
    private long dirtyFlags = -1L;

    public TitleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: index 0 is the root layout and index 1 is the
        // TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
                2, TitleTextBinding.includes, TitleTextBinding.viewIds));
    }

    private TitleTextBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views.
        rootLayout.setTag(null);
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int value) {
        return false;
    }

    @Override
    public void setText(@Nullable String mActivity) {
        text = mActivity;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0L;
        }

        String value = text;
        // Mask 3 covers both bits, so either setText (dirty 1) or invalidateAll (dirty 2) writes
        // the current text, even when it is null.
        if ((dirty & 3L) != 0) {
            TextViewBindingAdapter.setText(textView, value);
        }
    }

    static {
        includes = null;
        viewIds = null;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 9 is the same property id that setText announces through notifyPropertyChanged. Any
        // other id returns false.
        if (9 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
