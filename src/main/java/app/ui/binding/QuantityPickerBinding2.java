/*
 * Binds a PickerDetailsViewModel to a quantity-picker layout and routes two button clicks back
 * into the model. Three dirty bits drive it: 0x1 when the model's observable quantity text
 * changes, 0x2 when a new model is set, and 0x4 on invalidateAll. executeBindings re-reads and
 * re-registers the observable field on any bit. It re-reads store name, address and party-size
 * flag only for 0x2 or 0x4, and attaches the click listeners only on 0x4. Clicks arrive through
 * two ClickHandler instances whose source ids pick the model method to call.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.reservation5.PickerDetailsViewModel;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

/**
 * Implements the click-listener interface so the handlers created in the constructor can call back
 * into onClick with their source id.
 */
public class QuantityPickerBinding2 extends QuantityPickerBinding implements ClickHandler.ClickListener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eight view ids fill slots 8 to 15; those views are passed to the superclass but their
        // tags are not cleared, unlike slots 0 to 7.
        sViewsWithIds.put(2131363157, 8);
        sViewsWithIds.put(2131363155, 9);
        sViewsWithIds.put(2131363154, 10);
        sViewsWithIds.put(2131362447, 11);
        sViewsWithIds.put(2131362520, 12);
        sViewsWithIds.put(2131363160, 13);
        sViewsWithIds.put(2131363376, 14);
        sViewsWithIds.put(2131363158, 15);
    }

    public QuantityPickerBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private QuantityPickerBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the quantity-text observable registered in
        // executeBindings.
        super(bindingComponent, root, 1
                , (MaterialButton) bindings[6]
                , (Button) bindings[7]
                , (MaterialCardView) bindings[4]
                , (View) bindings[11]
                , (View) bindings[12]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (ImageView) bindings[9]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[8]
                , (NumberPicker) bindings[15]
                , (TextView) bindings[5]
                , (ConstraintLayout) bindings[13]
                , (TextView) bindings[1]
                , (AppCompatImageView) bindings[14]
        );
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.cardView.setTag(null);
        this.labelView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.countView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback2 = new ClickHandler(this, 2);
        // invalidate target instances
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the quantity text, is watched; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelQuantityText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelQuantityText(ObservableField<String> object, int fieldId) {
        // Only a change reported with field id 0 marks bit 0x1 and returns true to request a
        // rebind; any other field id changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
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
            // 0x4 is the only bit that reattaches the click listeners, so a full invalidate, which
            // the constructor also performs, is what wires the buttons.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PickerDetailsViewModel viewModel = mViewModel;
        boolean viewModelIsPartySize = false;
        String viewModelTitle = null;
        String viewModelQuantityTextValue = null;
        String viewModelAddress = null;
        ObservableField<String> viewModelQuantityText = null;

        // 0x7 covers all three bits, so any change re-reads the quantity text.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.quantityText
                viewModelQuantityText = viewModel.getSelectedPickText();
            }
            // Moves the slot-0 observer to the current field, or drops it when the model or field
            // is null, so later changes to the text reach onFieldChange.
            updateRegistration(0, viewModelQuantityText);


            if (viewModelQuantityText != null) {
                // read viewModel.quantityText.get()
                viewModelQuantityTextValue = viewModelQuantityText.get();
            }


            // Example: if only the quantity text changed, flags are 0x1, and 0x1 AND 0x6 is 0, so
            // name, address and party size are skipped and only labelView is rewritten at the end.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    viewModelTitle = viewModel.getStoreName();
                    // read viewModel.isPartySize
                    viewModelIsPartySize = viewModel.isPartySize();
                    viewModelAddress = viewModel.getAddress();
                }
            }
        }
        // Party size controls the visibility of the primary button, the card and the count view
        // together, while the message and title views get the address and store name.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewBindings.setVisibleIfTrue(this.primaryButton, viewModelIsPartySize);
            ViewBindings.setVisibleIfTrue(this.cardView, viewModelIsPartySize);
            TextViewBindingAdapter.setText(this.messageView, viewModelAddress);
            ViewBindings.setVisibleIfTrue(this.countView, viewModelIsPartySize);
            TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
        // Listeners are set only on a full invalidate; setting a new model does not reattach them,
        // and onClick reads mViewModel at click time instead.
        if ((dirtyFlags & 0x4L) != 0) {
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelQuantityTextValue);
        }
    }

    @Override
    public void setViewModel(@Nullable PickerDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Reads the current model at click time; with a null model both clicks do nothing.
        PickerDetailsViewModel viewModel = mViewModel;
        switch (sourceId) {
            // Source 1, the primary button, tells the model the telephone changed.
            case 1:
                if (viewModel != null) {
                    viewModel.notifyTelephoneChanged();
                }
                break;
            // Source 2, the secondary button, invokes the model's select callback.
            case 2:
                if (viewModel != null) {
                    viewModel.invokeSelectCallback();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setViewModel((PickerDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
