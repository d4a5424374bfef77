/*
 * Binds a TipUiModel to a selectable card with three text views and makes a tap on the card select
 * that tip. setDetails, or setVariable with id 12, sets bit 0x1, and invalidateAll sets bit 0x2.
 * Both lead executeBindings to re-read selected, active, title and subtitle. Two values are
 * derived from those: not-active, and active-and-selected. The card's click listener is attached
 * only on a full invalidate, and it reads the current model when clicked.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout.TipUiModel;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.TextViewBindings;
import callback.ClickHandler;

public class SelectableCardBinding extends TextRowBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final MaterialCardView cardView;
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Overwritten with 0x2 by the constructor's invalidateAll before any bind runs.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SelectableCardBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the card itself, which serves as the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SelectableCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // The root view is the MaterialCardView, kept privately so it can receive the selection
        // state and the click listener.
        this.cardView = (MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a TipUiModel changing its own state does not refresh
        // the card until setDetails or invalidateAll is called again.
        return false;
    }

    /**
     * @return true if the binding has been invalidated and a pending bindings update needs to be
     * executed with {@link #executePendingBindings()}.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads the field through this. because a local of the same name shadows it here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TipUiModel item1 = mDetails;
        boolean itemSelected = false;
        boolean itemActive = false;

        boolean selectedActive = false;
        String itemSubtitle = null;
        String itemTitle = null;
        boolean activeInactive = false;
        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves every value false or null, so titleView is hidden and valueView
            // and captionView are shown with null text.
            if (item1 != null) {
                // read item.selected
                itemSelected = item1.isSelected();
                // read item.active
                itemActive = item1.isActive();
                // read item.title
                itemTitle = item1.getTitle();
                // read item.subtitle
                itemSubtitle = item1.getSubtitle();
            }


            // read !item.active
            activeInactive = !itemActive;
            // read item.active && item.selected
            selectedActive = itemActive && itemSelected;


        }
        // Only the invalidate bit attaches the listener; a later setDetails does not need it
        // because onClick reads mDetails when the card is tapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cardView.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The card's selection look and valueView's selected style follow the selected flag
            // alone, while titleView's status text follows active-and-selected.
            ViewBindings.setCardButtonSelection(this.cardView, itemSelected);
            TextViewBindings.setTextWithStatusDescription(this.titleView, selectedActive);
            ViewBindings.setVisibleIfTrue(this.titleView, itemActive);
            TextViewBindings.setSelectedTextStyle(this.valueView, itemSelected);
            ViewBindings.setVisibleIfTrue(this.valueView, activeInactive);
            // valueView shows the subtitle and captionView shows the title, so the field names do
            // not match the displayed properties.
            TextViewBindingAdapter.setText(this.valueView, itemSubtitle);
            TextViewBindings.setTextWithStatusDescription(this.captionView, itemSelected);
            ViewBindings.setVisibleIfTrue(this.captionView, activeInactive);
            TextViewBindingAdapter.setText(this.captionView, itemTitle);
        }
    }

    @Override
    public void setDetails(@Nullable TipUiModel Details) {
        this.mDetails = Details;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        TipUiModel item1 = mDetails;
        if (item1 != null) {
            // Tapping always selects with true; with a null model the tap has no effect.
            item1.select(true);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setDetails((TipUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
