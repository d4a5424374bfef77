/*
 * Binds a PermissionsPromptViewModel to a small panel with three parts: an icon picked from the
 * model's permissionGranted StateFlow, a subtitle formatted from its background permission label,
 * and a primary button whose click records a background-location denial. Setting the model, or a
 * change in the observed flow, sets bits in dirtyFlags and requests a rebind. executeBindings then
 * snapshots those bits and updates only the views whose masks they hit. The click listener is
 * attached once, on the pass that carries the setup bit.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import com.normerio.R;
import androidx.appcompat.content.res.AppCompatResources;

public class LocationPermissionBinding extends app.ui.binding.ButtonPanelBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
    static {
        // view2 is found by id rather than by a binding tag and lands at bindings[4], the last
        // view handed to the superclass.
        viewsWithIds.put(R.id.view2, 4);
    }
    /**
     * Created with source id 1 in the constructor; onClick does not check the id because this is
     * the only click source.
     */
    private final android.view.View.OnClickListener clickListener;
    // 0x1 = model.permissionGranted, 0x4 = model, 0x8 = one-time listener setup
    private long dirtyFlags = -1L;

    public LocationPermissionBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans the root for 5 views: indices 0 to 3 come from binding tags, index 4
        // from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }
    private LocationPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed to super is the number of observable slots; slot 0 holds the
        // permissionGranted flow.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared because they only served to locate these views during mapBindings.
        this.panel.setTag(null);
        this.primaryButton.setTag(null);
        this.iconView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        clickListener = new ClickHandler(this, 1);
        // Sets the setup bit, so the first executeBindings wires the click listener and, since 0x8
        // is in every mask, reads every field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them in; 0x8 alone is enough because each
                // update mask in executeBindings includes it.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, including the -1 present before the constructor's invalidateAll
            // runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(app.permissions.PermissionsPromptViewModel model) {
        this.mModel = model;
        synchronized(this) {
            // 0x4 marks the model as replaced, which re-reads both the flow and the label on the
            // next pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered through updateStateFlowRegistration; any other slot
                // is ignored.
                return onChangeModelPermissionGranted((kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelPermissionGranted(kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> modelPermissionGranted, int fieldId) {
        // Only fieldId 0, a change of the flow's value as a whole, marks the icon dirty; returning
        // true makes the caller request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while views are updated sets
            // bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field model
        app.permissions.PermissionsPromptViewModel model = mModel;
        // 0xd = 0x1 | 0x4 | 0x8, so the icon is recomputed when the flow, the model or the setup
        // bit is dirty. For example, a flow-only change (0x1) passes this mask but fails the 0xc
        // subtitle mask, so only the icon is refreshed.
        long modelPermissionGrantedDirty = dirtyFlags & 0xdL;
        // field subtitle text built from model.backgroundPermissionLabel()
        java.lang.String subtitleText = null;
        // field icon chosen by model.permissionGranted
        android.graphics.drawable.Drawable iconDrawable = null;

        if (modelPermissionGrantedDirty != 0) {
            kotlinx.coroutines.flow.MutableStateFlow<java.lang.Boolean> modelPermissionGranted = null;
            if (model != null) {
                // read model.permissionGranted
                modelPermissionGranted = model.getPermissionGranted();
            }
            // Points slot 0 at the current model's flow so later emissions reach onFieldChange;
            // with no model it is given null.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, modelPermissionGranted);
            // A null model, null flow or null value unboxes to false and selects the second
            // drawable.
            boolean modelPermissionGrantedValue = ViewDataBinding.safeUnbox(modelPermissionGranted != null ? modelPermissionGranted.getValue() : null);
            if (modelPermissionGrantedDirty != 0) {
                if (modelPermissionGrantedValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            iconDrawable = AppCompatResources.getDrawable(iconView.getContext(), modelPermissionGrantedValue ? 2131230863 : 2131230862);
            // 0xc = 0x4 | 0x8, so the label is read only when the model changed or on setup, not
            // on a flow emission.
            if ((dirtyFlags & 0xcL) != 0) {
                java.lang.Object modelBackgroundPermissionLabel = null;
                if (model != null) {
                    // read model.backgroundPermissionLabel()
                    modelBackgroundPermissionLabel = model.getBackgroundPermissionLabel();
                }
                // The label is passed as the format argument of the string resource; with no model
                // that argument is null.
                subtitleText = subtitleView.getResources().getString(2132017642, modelBackgroundPermissionLabel);
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // model
        app.permissions.PermissionsPromptViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        // With no model set, the click is dropped.
        if (modelJavaLangObjectNull) {




            model.recordPermissionDenial(com.normerio.domain.model.PermissionsEntryPoint.BACKGROUND_LOCATION);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than 51 returns false, telling the caller the variable is not part of this
        // layout.
        if (51 == variableId) {
            setModel((app.permissions.PermissionsPromptViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
