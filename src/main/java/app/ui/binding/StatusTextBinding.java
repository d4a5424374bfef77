/*
 * Binds a status row to three plain values: a selected Boolean, an expanded Boolean and a text
 * String. The row is a root ConstraintLayout with an icon, a title and a subtitle. Each setter
 * stores its value, sets one bit (0x4, 0x2 or 0x1) and requests a rebind, and invalidateAll sets
 * 0x8. executeBindings applies only the view updates whose masks include a set bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class StatusTextBinding extends StatusItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // one bit per changed input; the highest bit requests a full rebind
    private long dirtyFlags = -1L;

    public StatusTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views, slots 0 to 3, all located by tag, so no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields, since every input arrives through a setter.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
        );
        this.root.setTag(null);
        this.icon.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit 0x8 so the first pass applies all three updates.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field data extraction
        java.lang.String titleValue = this.text;
        java.lang.Boolean visibleValue = this.expanded;
        java.lang.Boolean enabledValue = this.selected;


        // 0xc is the selected bit 0x4 or a full rebind; the icon's visibility follows selected.
        if ((dirtyFlags & 0xcL) != 0) {

            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.icon, enabledValue);
        }
        // 0xa is the expanded bit 0x2 or a full rebind; the title's visibility follows expanded.
        if ((dirtyFlags & 0xaL) != 0) {

            app.ui.binding2.ViewBindings.setVisibleIfTrue(this.title, visibleValue);
        }
        // 0x9 is the text bit 0x1 or a full rebind. For example, setText alone leaves dirtyFlags
        // at 0x1, so only this block runs.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, titleValue);
        }
    }
    @Override
    public void setSelected(@Nullable java.lang.Boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // 25 is the id that setVariable matches for setSelected.
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.expanded = Expanded;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (43 == variableId) {
            setText((java.lang.String) variable);
        }
        else if (44 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
        return variableSet;
    }
}
