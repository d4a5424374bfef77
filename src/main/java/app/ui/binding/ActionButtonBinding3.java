/*
 * Binds one button's text, content description and click to a ProductDetailsViewModel.
 * setPresenter stores the view model and sets a dirty bit. executeBindings then reads the view
 * model's message LiveData, registers it in observer slot 0 and copies its value onto the button,
 * so later value changes return through onFieldChange and schedule another pass. Clicks go through
 * a ClickHandler to onClick, which calls onAddToCartClick when a view model is set. mDirtyFlags is
 * the shared state: setters and change callbacks set bits under the object lock, and
 * executeBindings takes and clears them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.productdetail.ProductDetailsViewModel;

public class ActionButtonBinding3 extends ButtonBinding2 implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 means the message LiveData changed, 0x2 means the presenter was replaced and 0x4
     * means a full rebind. The field starts with all bits set until the constructor's
     * invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener mClickListener;

    public ActionButtonBinding3(DataBindingComponent bindingComponent, View root) {
         // mapBindings fills an array of 2 views: index 0 is the root layout and index 1 is the
         // button.
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActionButtonBinding3(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observed fields, matching the single LiveData slot 0 used in
        // executeBindings.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (Button) bindings[1]
                );
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick, which has only one target and ignores the id.
        mClickListener = new ClickHandler(this, 1);
        // Makes the first executeBindings set the text and attach the click listener.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLabel((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets the message bit; any other id returns false, so no rebind is scheduled.
     */
    private boolean onChangeLabel(LiveData<String> MessageFlow, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setPresenter(ProductDetailsViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 13 is the same variable id that setVariable routes to this method.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void onClick(int sourceId, View view) {
        // The presenter is read once into a local, so the null check and the call use the same
        // reference.
        ProductDetailsViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            presenter.onAddToCartClick();
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock lets changes that arrive during binding
            // set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> messageFlow = null;
        String messageFlowGetData = null;
        ProductDetailsViewModel presenter = this.presenter;

        // The mask 0x7 covers every bit, so any change refreshes the text. For example, after
        // setPresenter the flags are 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {
                // read presenter.MessageFlow
                if (presenter != null) {
                    messageFlow = presenter.getMessageFlow();
                }
                // Registering slot 0 makes later value changes arrive in onFieldChange with
                // localFieldId 0.
                updateLiveDataRegistration(0, messageFlow);

                if (messageFlow != null) {
                    // read presenter.MessageFlow value
                    messageFlowGetData = messageFlow.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or a null value, the button gets null text.
            TextViewBindingAdapter.setText(this.actionButton, messageFlowGetData);
            if(ViewDataBinding.getBuildSdkInt() >= 4) {
                this.actionButton.setContentDescription(messageFlowGetData);
            }
        }
        // The listener is attached only on a full rebind (0x4). A presenter change (0x2) leaves it
        // in place, because onClick reads the presenter at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(mClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (13 == variableId) {
            setPresenter((ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
