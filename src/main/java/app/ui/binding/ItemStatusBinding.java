/*
 * Shows one DeliveryAddressViewModel on a MaterialCardView. The address goes into the title, one
 * icon is bound with the selected flag and another with its negation, and the card's stroke
 * follows selection. setCard, or setVariable with id 49, stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then snapshots and clears the flags under the lock and pushes
 * the model's values through the helper adapters. Bit 0x2 marks a full invalidation, and either
 * bit triggers the same full update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.address.DeliveryAddressViewModel;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public class ItemStatusBinding extends StoreCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the two views that have ids but no bindings slots 5 and 6; slots 1 to 4 are the bound
     * views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362290, 5);
        sViewsWithIds.put(2131362393, 6);
    }

    private final ConstraintLayout root;
    private long dirtyFlags = -1L;

    public ItemStatusBinding(final DataBindingComponent bindingComponent, final View root) {
        // Seven slots: the root at 0, four bound views and the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[5]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (MaterialCardView) bindings[1]
            );
        // Clears the tags that mapBindings read to locate these bound views.
        this.titleView.setTag(null);
        this.checkIcon.setTag(null);
        this.iconView.setTag(null);
        this.cardView.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setCard(DeliveryAddressViewModel Card) {
        this.mCard = Card;
        // Locked because executeBindings reads and clears the same flags under this lock.
        synchronized(this) {
            // set bit for this field
            dirtyFlags |= 0x1L;
        }
        // 49 is the same id that setVariable routes to this setter.
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step, so a setCard arriving mid-update sets a
        // fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeliveryAddressViewModel card = this.mCard;

        boolean isSelected = false;
        java.lang.String cardFormattedAddress = null;
        boolean cardSelectedBooleanFalse = false;

        // 0x3 covers both the card bit 0x1 and the invalidate-all bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null card leaves isSelected false and the address null, so the views are bound
                // as unselected with no address text.
                if (card != null) {
                    // read card.formattedAddress
                    cardFormattedAddress = card.getFormattedAddress();
                    // read card.selected
                    isSelected = card.isSelected();
                }


            // read !isSelected
            cardSelectedBooleanFalse = !isSelected;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindings.setAddressText(this.titleView, isSelected, cardFormattedAddress);
            // The two icons get opposite flags: a selected card passes true to the check icon and
            // false to the plain icon.
            ViewBindings.setVisibleOrHidden(this.checkIcon, isSelected);
            ViewBindings.setVisibleOrHidden(this.iconView, cardSelectedBooleanFalse);
            TextViewBindings.setCardSelectedStroke(this.cardView, isSelected);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller learns that this binding has no such variable.
        if (49 == variableId) {
            setCard((DeliveryAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
