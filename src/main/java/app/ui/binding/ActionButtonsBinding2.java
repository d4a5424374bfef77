/*
 * Binds a two-button quantity panel to the UpsellQuantity held in panelModel. The primary button's
 * enabled state follows getAdditionEnabled(), the secondary button's follows getSubtractEnabled(),
 * and the message text follows getQuantityText(). Observable changes arrive through onFieldChange,
 * which only sets bits in dirtyFlags; executeBindings later snapshots those bits and updates just
 * the views whose inputs changed. Clicks go through two ClickHandler instances, and onClick routes
 * their source ids to onDecrementClick or onIncrementClick. The dirtyFlags word is shared between
 * change callbacks and the binding pass, and it is read and written only under the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.upsell.UpsellQuantity;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;

public class ActionButtonsBinding2 extends TwoButtonBinding implements ClickHandler.ClickListener {

    /**
     * Standard [androidx.databinding.ViewDataBinding.mIncludes] mapping.
     */
    private static final IncludedLayouts includeLayoutIds = null;

    /**
     * Standard [androidx.databinding.ViewDataBinding.mViewsWithIds] mapping.
     */
    private static final SparseIntArray includeViewIds = null;

    private final ConstraintLayout rootLayout;
    /**
     * Source id 1; onClick routes it to panelModel.onDecrementClick().
     */
    private final android.view.View.OnClickListener secondaryClickListener;
    /**
     * Source id 2; onClick routes it to panelModel.onIncrementClick().
     */
    private final android.view.View.OnClickListener primaryClickListener;

    /**
     * Field id dirty flags.
     */
    private long dirtyFlags = -1L;

    public ActionButtonsBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root and three tagged children into slots 0 to 3 before the
        // private constructor casts them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includeLayoutIds, includeViewIds));
    }

    private ActionButtonsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching local field ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (Button) bindings[3]
                , (Button) bindings[1]
                , (TextView) bindings[2]
        );
        // Binding tags are cleared once mapBindings has located each view.
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.message.setTag(null);
        setRootTag(root);

        // The listeners exist before invalidateAll, so the first pass, which carries bit 0x20, can
        // attach them.
        this.secondaryClickListener = new ClickHandler(this, 1);
        this.primaryClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The word starts as -1 (every bit set), so the binding reports pending work until its
        // first executeBindings clears it.
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, which is harmless because 0x20 lies in every mask
            // that executeBindings tests.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the observable from
        // getAdditionEnabled(), 1 from getSubtractEnabled(), 2 from getQuantityText(). Each
        // handler marks its bit and returns true so that a rebind is requested; unknown slots
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeEnabledState((ObservableField<Boolean>) object, fieldId);
            case 1:
                return onChangeSelectedState((ObservableField<Boolean>) object, fieldId);
            case 2:
                return onChangeLabelText((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabledState(ObservableField<Boolean> enabledState, int fieldId) {
        // Only a change reported with field id 0 marks bit 0x1; any other id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectedState(ObservableField<Boolean> selectedState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLabelText(ObservableField<String> labelText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The word is copied and cleared under the lock, so a change arriving mid-pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UpsellQuantity panelModel = this.panelModel;
        boolean additionEnabled = false;
        boolean subtractEnabled = false;
        java.lang.String panelModelQuantityText = null;

        // 0x2f is the union of every read mask below. Example: when only the quantity text changes
        // the word is 0x4, so 0x4 & 0x29 and 0x4 & 0x2a are 0, and only the text is re-read and
        // set.
        if ((dirtyFlags & 0x2fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableField<java.lang.Boolean> panelModelEnabledState = null;
                if (panelModel != null) {
                    // read panelModel.additionEnabled
                    panelModelEnabledState = panelModel.getAdditionEnabled();
                }
                // This re-points slot 0 at the current observable, or drops the listener when it
                // is null. safeUnbox turns a null value into false, so a missing model disables
                // the primary button.
                updateRegistration(0, panelModelEnabledState);
                additionEnabled = ViewDataBinding.safeUnbox(panelModelEnabledState != null ? panelModelEnabledState.get() : null);
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                ObservableField<java.lang.Boolean> panelModelEnabledState1 = null;
                if (panelModel != null) {
                    // read panelModel.subtractEnabled
                    panelModelEnabledState1 = panelModel.getSubtractEnabled();
                }
                // Slot 1 follows the subtract flag; a null model or value leaves the secondary
                // button disabled.
                updateRegistration(1, panelModelEnabledState1);
                subtractEnabled = ViewDataBinding.safeUnbox(panelModelEnabledState1 != null ? panelModelEnabledState1.get() : null);
            }
            if ((dirtyFlags & 0x2cL) != 0) {
                ObservableField<java.lang.String> panelModelQuantityText1 = null;
                if (panelModel != null) {
                    // read panelModel.quantityText
                    panelModelQuantityText1 = panelModel.getQuantityText();
                }
                updateRegistration(2, panelModelQuantityText1);
                // A null observable leaves the text null, and setText then shows an empty message.
                if (panelModelQuantityText1 != null) {
                    panelModelQuantityText = panelModelQuantityText1.get();
                }
            }
        }

        if ((dirtyFlags & 0x29L) != 0) {
            this.primaryButton.setEnabled(additionEnabled);
        }
        // Listeners are attached only on the full pass; later passes leave them in place.
        if ((dirtyFlags & 0x20L) != 0) {
            this.primaryButton.setOnClickListener(primaryClickListener);
            this.secondaryButton.setOnClickListener(secondaryClickListener);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            this.secondaryButton.setEnabled(subtractEnabled);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            TextViewBindingAdapter.setText(this.message, panelModelQuantityText);
        }
    }


    @Override
    public final void onClick(int mSourceId, View callbackArg_0) {
        // Source ids come from the ClickHandler constructors: 1 is the secondary button's listener
        // and 2 the primary's. The model is copied to a local, so the null check and the call
        // always use the same object.
        switch(mSourceId) {
            case 1: {
                // localize variables for thread safety
                // panelModel
                final UpsellQuantity panelModel = this.panelModel;
                // panelModel != null
                boolean panelModelJavaLangObjectNull = false;

                panelModelJavaLangObjectNull = (panelModel) != (null);
                if (panelModelJavaLangObjectNull) {
                    panelModel.onDecrementClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // panelModel
                final UpsellQuantity panelModel = this.panelModel;
                // panelModel != null
                boolean panelModelJavaLangObjectNull = false;

                panelModelJavaLangObjectNull = (panelModel) != (null);
                if (panelModelJavaLangObjectNull) {
                    panelModel.onIncrementClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call reports the variable as not handled.
        return false;
    }
}
