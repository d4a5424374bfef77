/*
 * Binds a clickable root ConstraintLayout, which holds an icon and a label, to a
 * DeliveryAddressViewModel. Two LiveData values from the view model are observed in local field
 * slots 0 and 1. A change in either value, a new view model, or a full invalidation sets a bit in
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values into the views. A click on the root layout is passed to the view model
 * through a ClickHandler.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.delivery.DeliveryAddressViewModel;
import callback.ClickHandler;
import com.normerio.BR;

public class ActionButtonBinding4 extends IconLabelBinding2 implements ClickHandler.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // one bit per changed input; the highest bit requests a full rebind
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener clickCallback;

    public ActionButtonBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers three views, in slots 0 to 2, from the inflated tree; no id map or
        // included layouts are needed, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionButtonBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable local fields, which matches the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
        );
        // Clears the tags that mapBindings used to locate these views, once each view is held in a
        // field.
        this.label.setTag(null);
        this.icon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new callback.ClickHandler(this, 1);
        // Sets only the full-rebind bit 0x8, replacing the -1 from the field initializer, so the
        // first executeBindings reads every input and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so any set bit alone decides the answer.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setIconState(@Nullable DeliveryAddressViewModel IconState) {
        this.mIconState = IconState;
        synchronized(this) {
            // Bit 0x4 appears in both the 0xd and 0xe masks, so a new view model makes both
            // LiveData values be fetched from it again.
            dirtyFlags |= 0x4L;
        }
        // 51 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the flag LiveData and slot 1 the text LiveData, as registered in
                // executeBindings; returning true makes the base class schedule a rebind.
                return onChangeFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlag(androidx.lifecycle.LiveData<java.lang.Boolean> FlagFlow, int fieldId) {
        // Only a whole-value change (BR._all) counts; any other field id is reported as no change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(androidx.lifecycle.LiveData<java.lang.String> TextFlow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits under the lock means a change that arrives while the views
        // update sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field data extraction
        java.lang.Boolean flagFlowFlagValue = null;
        java.lang.String textFlowTextValue = null;
        boolean flagFlowFlagValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.String> textFlow = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> flagFlow = null;

        DeliveryAddressViewModel iconState = this.mIconState;
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0x1, 0x4 and 0x8. For example, when only the text LiveData fires,
            // dirtyFlags is 0x2: 0x2 & 0xd is 0, so this block and the icon update are skipped,
            // while 0x2 & 0xe lets the label update.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read iconState.flagFlow
                    flagFlow = null;
                if (iconState != null) {
                    flagFlow = iconState.isRestaurantSelected();
                }
                // Registers even when the value is null, so observer slot 0 always tracks the
                // current model's LiveData; the slot must match case 0 in onFieldChange.
                updateLiveDataRegistration(0, flagFlow);


                // A null LiveData or a null value leaves flagFlowFlagValue null, and safeUnbox
                // then turns that into false.
                if (flagFlow != null) {
                    // read iconState.flagFlow.getValue()
                    flagFlowFlagValue = flagFlow.getValue();
                }
                // read safeUnbox(iconState.flagFlow.getValue())
                flagFlowFlagValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(flagFlowFlagValue);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    // read iconState.textFlow
                    textFlow = null;
                if (iconState != null) {
                    textFlow = iconState.getStatusText();
                }
                // Slot 1 routes text changes to onChangeText; when there is no view model, null is
                // passed.
                updateLiveDataRegistration(1, textFlow);


                // When the model, the LiveData or its value is missing, the label receives null
                // text.
                if (textFlow != null) {
                    // read iconState.textFlow.getValue()
                    textFlowTextValue = textFlow.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, textFlowTextValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            app.ui.binding2.ImageViewBindings.setActiveIcon(this.icon, flagFlowFlagValueBoolean);
        }
        // The listener is attached only on a full rebind, since it never changes after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(clickCallback);
        }
    }
    // callback impls
    @Override
    public final void onClick(int id, android.view.View clickedView) {
        DeliveryAddressViewModel iconState = this.mIconState;
        // With no view model set, the click does nothing; the id is not checked because only one
        // ClickHandler, created with id 1, exists.
        if (iconState != null) {
            iconState.onContinueClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setIconState((DeliveryAddressViewModel) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
        return variableSet;
    }
}
