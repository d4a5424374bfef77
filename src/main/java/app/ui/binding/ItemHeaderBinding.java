/*
 * Binds an ItemModel to three text views under a ConstraintLayout. setModel stores the model and
 * marks it dirty; executeBindings then reads the three texts and the first text's visibility flag
 * and applies them. The values come from plain getters and are not observed, so the views change
 * only when setModel or invalidateAll schedules a new pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.ItemModel;
import app.ui.binding2.ViewBindings;

public class ItemHeaderBinding extends ModelTextBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRootLayout;
    /**
     * Bit 0x1 means the model was replaced and 0x2 means a full rebind; the field is -1 until
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemHeaderBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Zero observed fields, so onFieldChange has no slot to react to.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setModel(ItemModel Model) {
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= (long) 0x1L;
        }
        // 49 is the variable id that setVariable routes to this method.
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetSecondText = null;
        boolean modelIsFirstTextVisible = false;
        java.lang.String modelGetThirdText = null;
        ItemModel model = this.model;
        java.lang.String modelGetFirstText = null;

        // The mask 0x3 covers both bits, so a new model or a full rebind re-reads all four values.
        // With a null model the texts become null and the visibility flag false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.FirstText
                    modelGetFirstText = model.getFirstText();
                    // read model.SecondText
                    modelGetSecondText = model.getSecondText();
                    // read model.ThirdText
                    modelGetThirdText = model.getThirdText();
                    // read model.isFirstTextVisible()
                    modelIsFirstTextVisible = model.isFirstTextVisible();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility is applied before the texts are set, and all four views are updated
            // together on every pass.
            ViewBindings.setVisibleIfTrue(this.firstText, modelIsFirstTextVisible);
            TextViewBindingAdapter.setText(this.firstText, modelGetFirstText);
            TextViewBindingAdapter.setText(this.secondText, modelGetSecondText);
            TextViewBindingAdapter.setText(this.thirdText, modelGetThirdText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (49 == variableId) {
            setModel((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
