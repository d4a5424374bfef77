/*
 * Binds one location list row: the root layout gets a click binding that uses both the address and
 * the filter view model, and the label gets the address text. Each setter sets its own dirty bit
 * and requests a rebind. executeBindings clears the bits under the lock and uses bit masks so each
 * binding runs only when one of its inputs changed. No observable fields are registered, so
 * changes arrive only through the setters.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.normerio.ui.locations.LocationsViewModel2;

import app.ui.binding2.LocationPredictionBindings;
import app.ui.binding2.TextViewBindings2;
import io.radar.sdk.model.RadarAddress;

public class LocationItemBinding extends ListItemBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @NonNull
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The only view found by id, placed in slot 2 and passed as the row's divider; slot 0 is
        // the root and slot 1 the tagged label.
        viewIdMap.put(2131362447, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bit 1 is locationFilter, bit 2 is selectionHandler, bit 4 is full invalidation; -1 holds
     * only until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    private LocationItemBinding(@NonNull DataBindingComponent bindings, @NonNull View root, @NonNull Object[] bindingComponents) {
        // A local field count of 0 means no observables are tracked, which is why onFieldChange
        // always returns false.
        super(bindings, root, 0, (View) bindingComponents[2], (TextView) bindingComponents[1]);
        rootLayout = (ConstraintLayout) bindingComponents[0];
        rootLayout.setTag(null);
        labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public LocationItemBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // 3 slots: the root, the tagged label and the divider located through viewIdMap.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 3, includes, viewIdMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelectionHandler(@Nullable RadarAddress selectionHandler) {
        this.selectionHandler = selectionHandler;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // 35 is the id setVariable maps to this setter.
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setLocationFilter(@Nullable LocationsViewModel2 locationFilter) {
        this.locationFilter = locationFilter;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LocationsViewModel2 locationFilter = this.locationFilter;
        RadarAddress selectionHandler = this.selectionHandler;
        // The click binding reads both variables, so any bit triggers it.
        if ((7L & dirtyFlags) != 0L) {
            LocationPredictionBindings.bindLocationPredictionClick(this.rootLayout, selectionHandler, locationFilter);
        }
        // The text depends only on selectionHandler. For example, after only setLocationFilter the
        // flags are 1: 7 & 1 is nonzero, so the click is rebound, while 6 & 1 is 0, so the text is
        // skipped.
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindings2.setPredictionText(this.labelView, selectionHandler);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 35 or 51.
        if (35 == variableId) {
            setSelectionHandler((RadarAddress) variable);
        }
        else if (51 == variableId) {
            setLocationFilter((LocationsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
