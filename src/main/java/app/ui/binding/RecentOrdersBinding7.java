/*
 * Binds a recent orders section. A list of RecentOrderChoice goes to the RecyclerView through
 * ChoiceDescriptions.setChoices, and the title and subtitle strings go to two TextViews. Each
 * setter stores its value, marks its dirty bit (0x1 choices, 0x2 subtitle, 0x4 title), notifies
 * its variable id and requests a rebind; invalidateAll marks 0x8. executeBindings takes and clears
 * the bits under the lock and touches only the views whose mask they meet. Several setter calls
 * made before one rebind are therefore applied together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.adapters.ChoiceDescriptions;

import com.normerio.domain.model.RecentOrderChoice;

import java.util.List;

public class RecentOrdersBinding7 extends RecentOrdersBinding6 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 come from these view ids; slots 0 to 3 are views found by binding tags.
        sViewsWithIds.put(2131363247, 4);
        sViewsWithIds.put(2131363572, 5);
    }
    private final ConstraintLayout mboundView0;
    /**
     * The title TextView is not passed to the superclass constructor and is held only in this
     * field.
     */
    private final TextView mboundView1;
    private long mDirtyFlags = -1L;

    public RecentOrdersBinding7(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecentOrdersBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        this.choiceList.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers all three updates, since every mask in executeBindings
                // includes it.
                mDirtyFlags = 0x8L;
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
    public void setChoices(List<RecentOrderChoice> Choices) {
        this.mChoices = Choices;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Ids 39, 38 and 37 match the setVariable branches for choices, subtitle and title.
        notifyPropertyChanged(39);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The three variables are plain values. Changes made inside the list are not observed, so
        // a modified list needs setChoices or invalidateAll to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<RecentOrderChoice> choices = mChoices;
        java.lang.String subtitle = mSubtitle;
        java.lang.String title = mTitle;

        // bit 0x8 marks a full rebind, the others the changed variables
        if ((dirtyFlags & 0x9L) != 0) {
            // For example, after setChoices and setTitle the flags are 0x5. Both 0x5 & 0x9 and 0x5
            // & 0xc are non-zero, but 0x5 & 0xa is 0, so the subtitle is left as it is.
            ChoiceDescriptions.setChoices(this.choiceList, choices);
        }
        // 0xc is bits 0x4 (title) and 0x8 (full rebind).
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setChoices((List<RecentOrderChoice>) variable);
        }
        else if (38 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (37 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
