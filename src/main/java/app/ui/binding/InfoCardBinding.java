/*
 * Binds one RecentOrderItemModel, held in mCategory, to the text views and image of an order card.
 * setCategory, or setVariable with id 49, stores the model, sets bit 0x1 and asks for a rebind.
 * invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the lock, then
 * reads every model property in one pass and writes them to the views. The card and inner layout
 * found by id are passed to the superclass but receive no values here.
 */
package app.ui.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.recentorders3.RecentOrderItemModel;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.TextViewBindings2;

public class InfoCardBinding extends CategoryCardBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Overwritten with 0x2 by the constructor's invalidateAll before any bind runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Two view ids map to slots 6 and 7, which the constructor casts to the ConstraintLayout
        // and CardView. These are the only captured views whose tags are not cleared afterwards.
        sViewsWithIds.put(2131362828, 6);
        sViewsWithIds.put(2131362346, 7);
    }

    public InfoCardBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, indices 0 to 7, matching the highest index the private constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private InfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[7]
                , (ConstraintLayout) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (AppCompatImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root ConstraintLayout; it is kept privately and receives no values here.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        this.priceView.setTag(null);
        this.countView.setTag(null);
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, local count 0, so model changes reach the views only
        // through setCategory or invalidateAll.
        return false;
    }

    /**
     * @return true if the binding has been invalidated and a pending bindings update needs to be
     * executed with {@link #executePendingBindings()}.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask used by executeBindings, so a full invalidate rewrites
            // all six bound views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together lets a setCategory that arrives mid-pass leave
        // 0x1 set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentOrderItemModel category = mCategory;
        String categoryName = null;
        String categoryFormattedPrice = null;
        String categoryQuantityText = null;
        String categoryImageUrl = null;
        SpannableStringBuilder categoryChoicesText = null;
        boolean categoryHasChoices = false;
        String countViewResourcesGetStringMvvmTemplatesTemplateCardDialogQty = null;

        // Either bit 0x1 (new model) or bit 0x2 (invalidate all) leads to the same full re-read;
        // there is no finer split.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves every local at null or false, but the quantity string below is
            // still formatted, with a null argument.
            if (category != null) {
                // read category.name
                categoryName = category.getName();
                // read category.formattedPrice
                categoryFormattedPrice = category.getFormattedPrice();
                // read category.imageUrl
                categoryImageUrl = category.getImageUrl();
                // read category.quantityText
                categoryQuantityText = category.getQuantityText();
                // read category.choicesText
                categoryChoicesText = category.getChoicesText();
                // read category.hasChoices
                categoryHasChoices = category.getHasChoices();
            }
            // quantity label formatted with the quantity text
            countViewResourcesGetStringMvvmTemplatesTemplateCardDialogQty = countView.getResources().getString(2132018243, categoryQuantityText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The formatted price goes to titleView and the name to priceView, so the field names
            // do not match what each view shows.
            TextViewBindingAdapter.setText(this.titleView, categoryFormattedPrice);
            // The choices text is set as spannable text, and the view is shown only when
            // hasChoices is true.
            TextViewBindings2.setSpannableText(this.subtitleView, categoryChoicesText);
            ViewBindings.setVisibleIfTrue(this.subtitleView, categoryHasChoices);
            // The image URL is loaded with null passed as the third argument.
            ViewBindings.loadImageWithPlaceholder(this.iconView, categoryImageUrl, null);
            TextViewBindingAdapter.setText(this.priceView, categoryName);
            TextViewBindingAdapter.setText(this.countView, countViewResourcesGetStringMvvmTemplatesTemplateCardDialogQty);
        }
    }

    @Override
    public void setCategory(@Nullable RecentOrderItemModel Category) {
        this.mCategory = Category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 49, the id setVariable accepts.
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 49 returns false so the caller can tell the variable does not belong
        // to this layout.
        if (49 == variableId) {
            setCategory((RecentOrderItemModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
