/*
 * Shows a help card's image and content description in a single ImageView inside a FrameLayout
 * root. The card is a plain object with no observers, so only setViewModel (bit 0x1) and the
 * initial full bind (bit 0x2) lead to executeBindings. That method reads both values from the card
 * and pushes them to the icon, and a null card clears both.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import app.ralnelio.RalneLioViewModel;

public class IconImageBinding extends IconBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view here is matched by id; both slots of the bindings array come from
        // binding tags, which the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;

    public IconImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private IconImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the full initial bind; it passes the 0x3 checks in executeBindings
                // just as a newly set card does.
                mDirtyFlags = 0x2L;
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
    public void setViewModel(RalneLioViewModel.HelpCard ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RalneLioViewModel.HelpCard vm = mViewModel;
        String vmGetContentDescription = null;
        Drawable vmGetImage = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null card both values stay null, so the icon's drawable and description
                // are cleared rather than left from the previous card.
                if (vm != null) {
                    vmGetImage = vm.getImage();
                    vmGetContentDescription = vm.getContentDescription();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageView _Any_ImageView = this.icon;
            // content descriptions need API 4
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                _Any_ImageView.setContentDescription(vmGetContentDescription);
            }
            ImageViewBindingAdapter.setImageDrawable(_Any_ImageView, vmGetImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is refused and reported by returning false.
        if (51 == variableId) {
            setViewModel((RalneLioViewModel.HelpCard) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
