/*
 * Renders a ToastUiModel into a card. titleText shows the body, or a fixed string when the body is
 * empty. messageText shows the header and is hidden when the header is empty. iconImage is visible
 * only when the model is closed. The model is a plain object with no observers, so setToastModel
 * (bit 0x1) and the first bind (bit 0x2) are the only triggers for executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;

import com.normerio.domain.model.ToastUiModel;

public class ToastBinding2 extends ToastBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view is matched by id; all four slots come from binding tags.
        sViewsWithIds = null;
    }

    public ToastBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToastBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields; the card in slot 0 is the root view.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (CardView) bindings[0]
            );
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.messageText.setTag(null);
        this.toastCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial mask; 0x2 alone passes every 0x3 check below.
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
    public void setToastModel(ToastUiModel ToastModel) {
        this.mToastModel = ToastModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToastUiModel toastModel = mToastModel;
        String toastModelBodyStringStatusMessageTextAndroidStringStatusAlertsClosed = null;
        boolean toastModelBodyEmpty = false;
        boolean toastModelIsEmpty = false;
        String toastModelHeader;
        boolean toastModelIsClosed;
        boolean toastModelHeaderVisible;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the header is null, the body counts as not empty, and closed
                // is false.
                if (toastModel != null) {
                    toastModelBodyEmpty = toastModel.isBodyEmpty();
                    toastModelHeader = toastModel.getHeader();
                    toastModelIsClosed = toastModel.isClosed();
                }
                else {
                    toastModelHeader = null;
                    toastModelBodyEmpty = false;
                    toastModelIsClosed = false;
                }
            // The empty-body result is kept in the local mask as bit 0x8 (empty) or 0x4 (not
            // empty); these bits never reach mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(toastModelBodyEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // A null header counts as not empty, so messageText is made visible while its text
                // is set to null.
                if (toastModelHeader != null) {
                    toastModelIsEmpty = toastModelHeader.isEmpty();
                }
                toastModelHeaderVisible = !toastModelIsEmpty;
        }
        else {
            toastModelHeader = null;
            toastModelHeaderVisible = false;
            toastModelIsClosed = false;
        }
        // the body is only read when it is not empty
        String toastModelBody = (dirtyFlags & 0x4L) != 0 && toastModel != null ? toastModel.getBody() : null;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: an empty body gives the fixed resource string even though toastModelBody is
            // null, while a body of "Saved" with bit 0x4 set gives "Saved". A null model gives
            // null, since the body is then not read.
            toastModelBodyStringStatusMessageTextAndroidStringStatusAlertsClosed = toastModelBodyEmpty ? titleText.getResources().getString(2132018397) : toastModelBody;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, toastModelBodyStringStatusMessageTextAndroidStringStatusAlertsClosed);
            // Visibility and text of messageText are set in the same pass from the same header, so
            // they always agree.
            ViewBindings.setVisibleIfTrue(this.iconImage, toastModelIsClosed);
            ViewBindings.setVisibleIfTrue(this.messageText, toastModelHeaderVisible);
            TextViewBindingAdapter.setText(this.messageText, toastModelHeader);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setToastModel((ToastUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
