/*
 * Binds a list row to a RadarAddress prediction and a DeliveryAddressViewModel: the root gets a
 * click binding built from both, and the label shows the prediction text. Setters store the value,
 * set a dirty bit (1 for the item model, 2 for the location model) and request a rebind;
 * invalidateAll sets 4. executeBindings uses those bits to choose what to refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.PredictionBindings;
import app.ui.binding2.TextViewBindings2;
import delivery.DeliveryAddressViewModel;
import io.radar.sdk.model.RadarAddress;

public class StatusRowBinding extends ListItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps one layout id to slot 2, the view that is passed first to the superclass, which
     * mapBindings finds by id instead of by tag.
     */
    private static final SparseIntArray sViewIds;

    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        SparseIntArray sparse2 = new SparseIntArray();
        sparse2.put(2131362447, 2);
        sViewIds = sparse2;
    }

    public StatusRowBinding(DataBindingComponent component, View view) {
        // Three slots: the root at 0, the label at 1, and the view found by id at 2.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewIds));
    }

    private StatusRowBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (View) bindings[2], (TextView) bindings[1]);

        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        mboundView0 = constraintLayout;
        constraintLayout.setTag(null);

        label.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets bit 2, which refreshes both the label and the click binding.
     */
    @Override
    public void setLocationViewModel(RadarAddress locationModel) {
        this.locationViewModel = locationModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    /**
     * Sets bit 1, which refreshes only the click binding, since the label text depends on the
     * location model alone.
     */
    @Override
    public void setItemViewModel(DeliveryAddressViewModel deliveryAddressViewModel) {
        this.itemViewModel = deliveryAddressViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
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
            this.mDirtyFlags = 4;
        }
        super.requestRebind();
    }

    /**
     * Mask 7 rebuilds the click binding when either model changes or on a full pass. Mask 6
     * refreshes the label only for a location change or a full pass.
     */
    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeliveryAddressViewModel deliveryAddressViewModel = this.itemViewModel;
        RadarAddress locationModel = this.locationViewModel;
        if ((j & 7) != 0) {
            PredictionBindings.bindPredictionClick(this.mboundView0, locationModel, deliveryAddressViewModel);
        }
        if ((j & 6) != 0) {
            TextViewBindings2.setPredictionText(this.label, locationModel);
        }
    }

    /**
     * Id 35 sets the location model and id 51 the item model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setLocationViewModel((RadarAddress) variable);
        }
        else if (51 == variableId) {
            setItemViewModel((DeliveryAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
