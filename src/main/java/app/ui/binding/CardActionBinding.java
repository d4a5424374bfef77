/*
 * Binds an order-confirmation card to an OrderConfirmationViewModel: two LiveData values on the
 * model drive the subtitle text and the visibility of the root layout, and a tap on the action
 * button asks the model to refresh. Setters and LiveData callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the instance lock and
 * reapplies only the views whose inputs changed. The constructor ends with invalidateAll, so the
 * first pass registers both observers and attaches the click listener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout2.OrderConfirmationViewModel;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class CardActionBinding extends DetailCardBinding implements ClickHandler.ClickListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickListener;
    private final ConstraintLayout rootLayout;
    // Bit 1: busy value, bit 2: title value, bit 4: view model, bit 8: full rebind.
    private long dirtyFlags;

    public CardActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array with views found under root; sViewsWithIds tells it
        // which view ids go to slots 3, 4 and 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CardActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[5], (TextView) bindings[1], (ImageView) bindings[4], (MaterialCardView) bindings[3], (Button) bindings[2]);
        // invalidateAll at the end of the constructor replaces this -1 with only the full-rebind
        // bit.
        this.dirtyFlags = -1;
        this.subtitle.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.setRootTag(root);
        this.clickListener = new ClickHandler((ClickHandler.ClickListener) this, 1);
        this.invalidateAll();
    }

    /**
     * Runs when LiveData slot 0 emits. Any fieldId other than 0 is ignored; otherwise bit 1 is
     * set, and returning true tells the base class to schedule a rebind.
     */
    private boolean onChangeViewModelBusy(LiveData<Boolean> busy, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(LiveData<String> title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelBusy((LiveData) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelTitle((LiveData) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable OrderConfirmationViewModel viewModel) {
        // Bit 4 makes the next pass fetch both LiveData objects from the new model and register
        // them in place of the old ones.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Copies the field to a local so the null check and the call see the same model; with no
        // model the click does nothing.
        OrderConfirmationViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.requestRefresh();
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        this.requestRebind();
    }

    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing under the lock means a change flagged during this pass stays
            // set for the next one.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OrderConfirmationViewModel viewModel = this.viewModel;
        Boolean busyValue = null;
        String titleValue = null;

        // 15 covers every bit. For example, when only the title LiveData emits, flags is 2: 2 & 13
        // is 0, so the busy value is neither re-read nor reapplied, while 2 & 14 is 2, so the
        // title is re-read and written to the subtitle.
        if ((flags & 15) != 0) {
            if ((flags & 13) != 0) {
                LiveData<Boolean> busyFlow = viewModel != null ? viewModel.getLocationPromptVisible() : null;
                this.updateLiveDataRegistration(0, busyFlow);
                if (busyFlow != null) {
                    busyValue = busyFlow.getValue();
                }
            }

            if ((flags & 14) != 0) {
                LiveData<String> titleFlow = viewModel != null ? viewModel.getHandoffLabel() : null;
                this.updateLiveDataRegistration(1, titleFlow);
                if (titleFlow != null) {
                    titleValue = titleFlow.getValue();
                }
            }
        }

        if ((flags & 14) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, titleValue);
        }

        if ((flags & 13) != 0) {
            ViewBindings.setVisibleIfTrue(this.rootLayout, busyValue);
        }

        // Only a full rebind attaches the listener, because clickListener is created once and
        // never changes.
        if ((flags & 8) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363149, 3);
        sViewsWithIds.put(2131362759, 4);
        sViewsWithIds.put(2131361998, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (10 == variableId) {
            setViewModel((OrderConfirmationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
