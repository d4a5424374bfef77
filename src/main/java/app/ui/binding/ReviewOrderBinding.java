/*
 * Shows reservation details from a ReservationDetailsViewModel: the primary button's label, a
 * waitlist text, an address and a store name. It also wires two buttons whose taps reach onClick
 * through ClickHandler ids. The model is read as a plain object, not observed, so the text
 * refreshes only after setViewModel (bit 1) or invalidateAll (bit 2). The click listeners are
 * attached only on the full rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.reservation5.ReservationDetailsViewModel;
import app.ui.binding2.TextViewBindings2;
import callback.ClickHandler;

public class ReviewOrderBinding extends BaseDetailsBinding implements ClickHandler.ClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Source id 1; onClick sends it to openEditFlow.
     */
    private final View.OnClickListener primaryClickListener;
    /**
     * Source id 2; onClick sends it to callRestaurant.
     */
    private final View.OnClickListener secondaryClickListener;
    private long mDirtyFlags;
    private final NestedScrollView scrollView;

    static {
        ViewDataBinding.IncludedLayouts includes = null;
        sIncludes = includes;
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        // The keyed views fill slots 6 to 17; the lower slots are located by tag.
        sparseArray.put(2131363482, 6);
        sparseArray.put(2131362502, 7);
        sparseArray.put(2131362066, 8);
        sparseArray.put(2131363560, 9);
        sparseArray.put(2131362447, 10);
        sparseArray.put(2131362803, 11);
        sparseArray.put(2131362072, 12);
        sparseArray.put(2131362073, 13);
        sparseArray.put(2131362449, 14);
        sparseArray.put(2131362069, 15);
        sparseArray.put(2131362450, 16);
        sparseArray.put(2131363562, 17);
    }

    public ReviewOrderBinding(DataBindingComponent bindingComponent, View root) {
        // 18 slots, from 0 to 17; slot 0 is the NestedScrollView root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ReviewOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed LiveData slots; every other argument is a view cast from its slot.
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (MaterialButton) bindings[5], (TextView) bindings[8], (TextView) bindings[1], (TextView) bindings[15], (ImageView) bindings[12], (TextView) bindings[13], (View) bindings[10], (View) bindings[14], (View) bindings[16], (Guideline) bindings[7], (ConstraintLayout) bindings[11], (TextView) bindings[3], (TextView) bindings[2], (Guideline) bindings[6], (TextView) bindings[9], (TextView) bindings[17]);
        mDirtyFlags = -1;
        primaryButton.setTag(null);
        secondaryButton.setTag(null);
        priceText.setTag(null);
        labelText.setTag(null);
        valueText.setTag(null);
        scrollView = (NestedScrollView) bindings[0];
        scrollView.setTag(null);
        setRootTag(root);
        // The ids given here are the ones onClick switches on.
        secondaryClickListener = new ClickHandler(this, 2);
        primaryClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(ReservationDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Any other sourceId, or a null model at tap time, does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        ReservationDetailsViewModel viewModel;
        switch (sourceId) {
            case 2:
                viewModel = this.viewModel;
                if (viewModel != null) viewModel.callRestaurant();

                break;
            case 1:
                viewModel = this.viewModel;
                if (viewModel != null) viewModel.openEditFlow();

                break;
        }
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
            // Bit 2 together with setViewModel's bit 1 forms mask 3, which every text update
            // checks.
            mDirtyFlags = 2;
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
        ReservationDetailsViewModel viewModel = this.viewModel;
        // True if either a new model or a full rebind is pending.
        boolean hasChanges = (localDirtyFlags & 3) != 0;
        String label = null;
        String storeName = null;
        String primaryButtonValue = null;
        boolean isWaitlisted = false;
        if (hasChanges) {
            // With a null model, isWaitlisted stays false and label and storeName stay null. The
            // texts are then set to null and the button takes the label used when the model is not
            // waitlisted.
            if (viewModel != null) {
                isWaitlisted = viewModel.isWaitlisted();
                // The address is shown in labelText and the store name in valueText.
                label = viewModel.getAddress();
                storeName = viewModel.getStoreName();
            }
            if (hasChanges) {
                if (isWaitlisted) {
                    localDirtyFlags |= 8;
                } else {
                    localDirtyFlags |= 4;
                }
            }
            // Button label depends on the waitlist state
            primaryButtonValue = primaryButton.getResources().getString(isWaitlisted ? 2132017335 : 2132017324);
        }
        // Only bit 2, from invalidateAll, attaches the listeners. setViewModel alone leaves the
        // ones attached by the constructor's pass in place.
        if ((localDirtyFlags & 2) != 0) {
            primaryButton.setOnClickListener(primaryClickListener);
            secondaryButton.setOnClickListener(secondaryClickListener);
        }
        if ((localDirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(primaryButton, primaryButtonValue);
            // setWaitlistText receives the whole model, which may be null, rather than one value
            // read from it.
            TextViewBindings2.setWaitlistText(priceText, viewModel);
            TextViewBindingAdapter.setText(labelText, label);
            TextViewBindingAdapter.setText(valueText, storeName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted and passed to setViewModel; any other id returns false.
        if (51 == variableId) {
            setViewModel((ReservationDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
