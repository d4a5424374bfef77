/*
 * Binds a CarouselUiModel held in dataItem to a selectable row and forwards row clicks to dataItem
 * as a ClickAction. The selected state drives the title's stroke and bold style, the value's bold
 * style and the icon, and the model's name fills both title and subtitle. executeBindings
 * refreshes the content on mask 3 and attaches the click listener only on the full-rebind bit 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import app.carousel.CarouselUiModel;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import androidx.databinding.adapters.TextViewBindingAdapter;
import action.ClickAction;
import callback.ClickHandler;

public class ToggleRowBinding extends MaterialTextBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps one layout id to slot 5, the Guideline, which mapBindings finds by id instead of by
     * tag.
     */
    private static final SparseIntArray sViewIds;

    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;
    /**
     * Click id 1 is not significant, because onClick ignores the id.
     */
    private final View.OnClickListener mCallback3;

    static {
        SparseIntArray sparse2 = new SparseIntArray();
        sparse2.put(2131362745, 5);
        sViewIds = sparse2;
    }

    public ToggleRowBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewIds));
    }

    private ToggleRowBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (MaterialTextView) bindings[2], (MaterialTextView) bindings[1], (Guideline) bindings[5], (MaterialTextView) bindings[4], (ImageView) bindings[3]);

        titleView.setTag(null);
        subtitleView.setTag(null);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        mboundView0 = constraintLayout;
        constraintLayout.setTag(null);

        valueView.setTag(null);
        iconView.setTag(null);

        setRootTag(view);
        mCallback3 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads dataItem when the click happens, so the click acts on whatever item is bound at that
     * time; with no item the click does nothing.
     */
    @Override
    public final void onClick(int clickId, View view) {
        ClickAction clickAction = this.dataItem;
        if (clickAction != null) {
            clickAction.perform(view);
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
            this.mDirtyFlags = 2;
        }
        super.requestRebind();
    }

    /**
     * With no relevant bits or no item, the selected flag is false and the name is null, and those
     * values are applied whenever mask 3 is set.
     */
    @Override
    protected void executeBindings() {
        String str;
        long j;
        boolean z;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CarouselUiModel carouselUiModel = this.dataItem;
        if ((3 & j) == 0 || carouselUiModel == null) {
            z = false;
            str = null;
        } else {
            z = carouselUiModel.isSelected();
            str = carouselUiModel.getName2();
        }
        if ((j & 3) != 0) {
            TextViewBindings.setCardSelectedStroke(this.titleView, z);
            TextViewBindings2.setBoldTypeface(this.titleView, z);
            TextViewBindingAdapter.setText(this.titleView, str);
            // The same name string fills both the title and the subtitle.
            TextViewBindingAdapter.setText(this.subtitleView, str);
            TextViewBindings2.setBoldTypeface(this.valueView, z);
            ViewBindings.setVisibleEnabled(this.iconView, z);
        }
        // Attached only on a full pass. The listener dispatches through onClick, which reads
        // dataItem, so it stays valid when the item changes.
        if ((j & 2) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback3);
        }
    }

    /**
     * Rejects every variable id by returning false, so dataItem cannot be set through this method.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
