/*
 * Shows a restaurant's hand-off status text inside a card. setHandOffType and setRestaurant each
 * store their value and set a dirty bit. executeBindings then passes both current values together
 * to TextViewBindings2.setHandOffStatusText. Neither value is observed, so later changes inside a
 * Restaurant are not picked up until a setter or invalidateAll runs again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.domain.model.HandOffType;
import com.normerio.domain.model.Restaurant;

import app.ui.binding2.TextViewBindings2;

public class RestaurantCardBinding extends BaseRestaurantBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final CardView cardView;
    private long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        // One keyed view is placed in slot 2; the other TextView in slot 1 and the CardView root
        // in slot 0 are found by tag.
        sparseArray.put(2131361982, 2);
    }

    public RestaurantCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RestaurantCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 LiveData slots are observed, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        mDirtyFlags = -1;
        addressText.setTag(null);
        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandOffType(HandOffType handOffType) {
        this.handOffType = handOffType;
        synchronized (this) {
            // Bit 1 marks the hand-off type, bit 2 the restaurant and bit 4 a full rebind. Because
            // the bits are ORed, several setter calls before a pass are merged into one
            // executeBindings run.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;

            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside mask 7, so a full rebind rewrites the status text.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long localDirtyFlags = 0;
        synchronized (this) {
            localDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are read even if only one changed. For example, flags of 1 (only the
        // hand-off type was set) still pass the stored restaurant, or null if none has been set
        // yet.
        HandOffType handOffTypeValue = handOffType;
        Restaurant restaurantValue = restaurant;
        if ((localDirtyFlags & 7) != 0) {
            TextViewBindings2.setHandOffStatusText(addressText, restaurantValue, handOffTypeValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 21 goes to setHandOffType and id 41 to setRestaurant; any other id returns false.
        if (21 == variableId) {
            setHandOffType((HandOffType) variable);
        }
        else if (41 == variableId) {
            setRestaurant((Restaurant) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
