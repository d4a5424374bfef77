/*
 * Binds a clickable card to the NavigationItem held in guideModel: the item's icon fills the
 * image, its text fills the label, and its content description goes to the card. The item is a
 * plain variable with no observables, so a change is noticed only when setGuideModel (or
 * setVariable with id 51) runs; that call sets bit 0x2 and requests a rebind. executeBindings then
 * pushes all three values together. The click listener is attached once, on the full pass marked
 * by bit 0x4, and calls navigate() on whichever item is current at click time.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.loyalty.ui.NavigationItem;
import app.ui.binding2.TextViewBindings2;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;

public class CardItemBinding3 extends GuidelineBinding implements ClickHandler.ClickListener {

    /**
     * Standard [androidx.databinding.ViewDataBinding.mIncludes] mapping.
     */
    private static final IncludedLayouts includeLayoutIds = null;
    /**
     * Standard [androidx.databinding.ViewDataBinding.mViewsWithIds] mapping.
     */
    private static final SparseIntArray includeViewIds = new SparseIntArray();
    static {
        // Maps one view id to slot 3, so mapBindings finds that view by id rather than by binding
        // tag; slot 3 is later cast to the Guideline.
        includeViewIds.put(2131362107, 3);
    }

    private final MaterialCardView cardView;
    private final android.view.View.OnClickListener clickListener;
    /**
     * Field id dirty flags.
     */
    private long dirtyFlags = -1L;

    public CardItemBinding3(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the card root, 1 the image, 2 the label and 3 the guideline.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeLayoutIds, includeViewIds));
    }

    private CardItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (Guideline) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.image.setTag(null);
        this.label.setTag(null);
        setRootTag(root);

        // onClick ignores the source id, so the 1 here is not checked anywhere.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-pass bit is set; 0x4 lies inside mask 0x6, so the item's values are
            // re-applied as well.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldLocalId) {
        return false;
    }

    @Override
    public void setGuideModel(@Nullable NavigationItem guideModel) {
        // The item is stored before the flag is set, so the pass scheduled below reads the new
        // item. notifyPropertyChanged(51) tells property observers of this binding that variable
        // 51 changed.
        this.guideModel = guideModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Drawable guideModelIcon = null;
        NavigationItem guideModel = this.guideModel;
        java.lang.String guideModelText = null;
        java.lang.String guideModelContentDescription = null;

        // Example: after setGuideModel alone the word is 0x2. Since 0x2 & 0x6 is non-zero, the
        // three values are pushed; since 0x2 & 0x4 is 0, the listener is left alone. A null item
        // pushes nulls, which clears the image and the label.
        if ((dirtyFlags & 0x6L) != 0) {
            if (guideModel != null) {
                // read guideModel.icon
                guideModelIcon = guideModel.getIcon();
                // read guideModel.text
                guideModelText = guideModel.getText();
                // read guideModel.contentDescription
                guideModelContentDescription = guideModel.getContentDescription();
            }

            TextViewBindings2.setContentDescriptionIfPresent(this.cardView, guideModelContentDescription);
            ImageViewBindingAdapter.setImageDrawable(this.image, guideModelIcon);
            TextViewBindingAdapter.setText(this.label, guideModelText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.cardView.setOnClickListener(clickListener);
        }
    }


    @Override
    public final void onClick(int mSourceId, View callbackArg_0) {
        // localize variables for thread safety
        // guideModel
        final NavigationItem guideModel = this.guideModel;
        // guideModel != null
        boolean guideModelJavaLangObjectNull = false;

        guideModelJavaLangObjectNull = (guideModel) != (null);
        if (guideModelJavaLangObjectNull) {
            guideModel.navigate();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 51 is the only variable id accepted; any other id returns false.
        if (51 == variableId) {
            setGuideModel((NavigationItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
