/*
 * Binds a delete-account panel to a DeleteAccountViewModel. The action button calls navigateBack,
 * and the link text shows the privacy policy title and opens the policy when tapped. setViewModel
 * marks dirty bit 0x1 and invalidateAll marks bit 0x2. executeBindings later takes and clears
 * those bits under the lock and updates only the views they cover. Button taps reach onClick
 * through one ClickHandler built once with source id 1. The link uses a single cached
 * LinkClickAction that is rebound to whichever view model is current.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.deleteaccount.DeleteAccountViewModel;
import app.deleteaccount.TextViewExtensionsKt;
import callback.ClickHandler;

public class ButtonBinding3 extends PanelBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view id to its slot in the bindings array that mapBindings fills; slots
        // 0 to 2 are views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363224, 3);
        sViewsWithIds.put(2131362449, 4);
        sViewsWithIds.put(2131362057, 5);
    }
    private final FrameLayout mboundView0;
    private final View.OnClickListener mCallback22;
    private LinkClickAction mActionHandler;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2. Bit 0x1 means the
     * view model changed and bit 0x2 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ButtonBinding3(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 to 2 for tagged views and 3 to 5 for the views listed by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ButtonBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (Button) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.linkText.setTag(null);

        setRootTag(root);
        // Source id 1 is the value onClick receives; the listener is attached to the button only
        // inside executeBindings.
        mCallback22 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because bit 0x2 lies in every mask
                // executeBindings tests, so it alone reruns every block.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(DeleteAccountViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 51 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during binding
            // re-marks its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeleteAccountViewModel viewModel = mViewModel;
        java.lang.String viewModelLinkText = null;
        LinkClickAction viewModelLinkAction = null;

        // With a null view model both text and action stay null, so the link text is set with
        // neither.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelLinkText = viewModel.getPrivacyPolicyTitle();
            // the action object is cached and rebound to the current view model
            LinkClickAction linkAction = mActionHandler;
            if (linkAction == null) {
                linkAction = new LinkClickAction();
                mActionHandler = linkAction;
            }
            // bind returns the handler itself here because viewModel is not null.
            viewModelLinkAction = linkAction.bind(viewModel);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Only a full rebind attaches the listener. The listener reads mViewModel at click
            // time, so a later view model needs no reattach.
            this.actionButton.setOnClickListener(mCallback22);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewExtensionsKt.setClickableText(this.linkText, viewModelLinkText, viewModelLinkAction);
        }
    }

    public static class LinkClickAction implements Function0<Unit> {
        private DeleteAccountViewModel mViewModel;
        @Override
        public Unit invoke() {
            // Uses the model from the last bind; the action is handed to the link only after a
            // non-null bind.
            this.mViewModel.openPrivacyPolicy();
        return null;
        }

        public LinkClickAction bind(DeleteAccountViewModel value) {
            this.mViewModel = value;
            // Returns null for a null model, so no click action is attached to the text.
            return mViewModel == null ? null : this;
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        DeleteAccountViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        // A tap before any view model is set, or after it is set to null, does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.navigateBack();
        }
        return;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (51 == variableId) {
            setViewModel((DeleteAccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
