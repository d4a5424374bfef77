/*
 * Binds a title, a subtitle and an enabled flag to two text views and an image in a layout. Each
 * setter stores its value, sets its own dirty bit, announces the property and requests a rebind.
 * executeBindings takes the bits under a lock and updates only the views whose bits, or the
 * full-invalidation bit 0x8, are set. The enabled flag picks one of two drawables for the image.
 */
package app.ui.binding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class StatusBinding extends TextPairBinding2 {
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * No id lookups are needed; all four views are found through binding tags.
         */
        private static final SparseIntArray sViewsWithIds = null;
        private long mDirtyFlags = -1L;
        private final ConstraintLayout mboundView0;
        public StatusBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)); }
        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false; }
        @Override
        public void setTitle(@Nullable String Title) {
            // Bit 0x2 marks the title; executeBindings tests it with mask 0xa.
            this.mTitle = Title;
            synchronized(this) {
                mDirtyFlags |= 0x2L; }
            notifyPropertyChanged(18);
            super.requestRebind(); }
        @Override
        public void setEnabled(@Nullable Boolean Enabled) {
            // The enabled value is kept in mSelected under bit 0x1, tested with mask 0x9.
            this.mSelected = Enabled;
            synchronized(this) {
                mDirtyFlags |= 0x1L; }
            notifyPropertyChanged(26);
            super.requestRebind(); }
        @Override
        protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Inputs are read after the flags are taken, so a value set mid-pass is still covered by
        // its newly set bit.
        Boolean enabledEnabled = mSelected;
        java.lang.String titleTitle = mTitle;
        java.lang.String subtitleSubtitle = mMessage;
        android.graphics.drawable.Drawable iconDrawable = null;
        boolean enabledBoolean = false;
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing flag shows the disabled
            // drawable.
            enabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(enabledEnabled);
            if ((dirtyFlags & 0x9L) != 0) {
                if (enabledBoolean) {
                        // Bits 0x10 and 0x20 only record the branch in the local copy; they lie
                        // outside every mask tested below.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            Context context;
            int drawableId;
            // Both branches take the context from imageSelect; only the drawable resource differs
            // between enabled and disabled.
            if (enabledBoolean) {
                context = imageSelect.getContext();
                drawableId = 2131230940;
            }
            else {
                context = imageSelect.getContext();
                drawableId = 2131230939;
            }
            iconDrawable = AppCompatResources.getDrawable(context, drawableId);
        }
    // Mask 0xa fires on a title change or full invalidation; e.g. flags 0x2 update only the title.
    if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(titleText, titleTitle);
        }
    // Mask 0xc fires on a subtitle change (0x4) or full invalidation (0x8).
    if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(subtitleText, subtitleSubtitle);
        }
    if ((dirtyFlags & 0x9L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(imageSelect, iconDrawable);
        }
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mMessage = Subtitle;
        synchronized(this) {
            // Bit 0x4 marks the subtitle, stored in mMessage.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside all three masks, so a full invalidation refreshes title,
                // subtitle and image.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
        private StatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the title, 2 the subtitle and 1 the image; slot 0 is the root layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageSelect.setTag(null);
        setRootTag(root);
        // Triggers the first pass so all views reflect the initial null values.
        invalidateAll(); } 

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (18 == variableId) {
            setTitle((String) variable);
        }
        else if (26 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (46 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
