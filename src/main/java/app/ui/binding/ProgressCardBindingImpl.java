/*
 * Pushes a PointsItem and a progress value into a progress card and sends its two button clicks
 * back to the PointsItem. The setters and invalidateAll record bits in mDirtyFlags (0x1 progress
 * value, 0x2 model, 0x4 full refresh) and request a rebind. executeBindings takes and clears the
 * bits, reads only the inputs whose bits are set, and updates the matching views. Click listeners
 * are attached only on the full-refresh pass and read mProgressModel when clicked.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;
import app.ui.list.PointsItem;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public class ProgressCardBindingImpl extends ProgressCardBinding implements ClickHandler.ClickListener {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views found by id go into slots 8 to 15, giving the 16 slots asked of mapBindings. Slot 0 is
    // the root and slots 1 to 7 are the views whose tags the constructor clears.
    sViewsWithIds.put(2131362084, 8);
    sViewsWithIds.put(2131363209, 9);
    sViewsWithIds.put(2131363211, 10);
    sViewsWithIds.put(2131363294, 11);
    sViewsWithIds.put(2131362011, 12);
    sViewsWithIds.put(2131363589, 13);
    sViewsWithIds.put(2131363362, 14);
    sViewsWithIds.put(2131363636, 15);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // listeners
  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback1;

  /* flag mapping
      flag 0 (0x1L): maxProgress
      flag 1 (0x2L): progressModel
      flag 2 (0x4L): invalidateAll
  */
  private long mDirtyFlags = -1L;
  public ProgressCardBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ProgressCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot index must match the view's type and position. A wrong index throws
    // ClassCastException or binds the wrong view, so keep these in step with sViewsWithIds.
    // Examples: slot 12 is iconView and slot 8 is cardView.
    super(bindingComponent, root, 0
        , (ImageView) bindings[12]
        , (MaterialCardView) bindings[8]
        , (TextView) bindings[1]
        , (Button) bindings[6]
        , (TextView) bindings[2]
        , (LinearProgressIndicator) bindings[3]
        , (CardView) bindings[9]
        , (TextView) bindings[4]
        , (TextView) bindings[10]
        , (FrameLayout) bindings[11]
        , (TextView) bindings[7]
        , (ImageView) bindings[14]
        , (ImageView) bindings[13]
        , (ImageView) bindings[15]
        , (Button) bindings[5]
        );
    // Only the views in slots 0 to 7 have their tags cleared. The views in slots 8 to 15, found by
    // id, keep theirs.
    this.titleText.setTag(null);
    this.primaryButton.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.captionText.setTag(null);
    this.progressBar.setTag(null);
    this.percentText.setTag(null);
    this.footerText.setTag(null);
    this.secondaryButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new ClickHandler(this, 2);
    mCallback1 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // Assigns 0x4. Every mask tested in executeBindings (0x5, 0x6 and 0x4) contains it, so
            // this pass refreshes everything.
            mDirtyFlags = 0x4L;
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
  public void setMaxProgress(@Nullable Integer MaxProgress) {
    this.mMaxProgress = MaxProgress;
    synchronized(this) {
      // Example: setMaxProgress(40) leaves dirtyFlags at 0x1. In executeBindings, 0x1 & 0x5 is
      // non-zero, so progress becomes 40. 0x1 & 0x6 is 0, so the model's texts are left alone.
      mDirtyFlags |= 0x1L;
    }
    // 11 and 49 are the ids that setVariable maps to these two setters.
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setProgressModel(@Nullable PointsItem ProgressModel) {
    this.mProgressModel = ProgressModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so changes inside a PointsItem appear only after setProgressModel or
    // invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes and clears the bits under the setters' lock, so a change made during this pass is
      // kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Integer maxProgress = mMaxProgress;
    PointsItem progressModel = mProgressModel;
    int maxProgressValue = 0;
    String progressModelMaximumPointsText = null;
    boolean progressModelPrimaryCtaEnabled = false;
    String progressModelBody = null;
    String progressModelTitle = null;
    int progressModelMaximumPoints = 0;
    String progressModelRewardValue = null;
    String progressModelContentDescriptionReward = null;

    if ((dirtyFlags & 0x5L) != 0) {
                // safeUnbox returns 0 for null, so clearing the value resets the progress to 0
                // rather than throwing.
                maxProgressValue = safeUnbox(maxProgress);
    }
    if ((dirtyFlags & 0x6L) != 0) {
                // With a null model every local keeps its default: null strings, false and 0.
                if (progressModel != null) {
                    progressModelMaximumPointsText = progressModel.getMaximumPointsText();
                    progressModelPrimaryCtaEnabled = progressModel.isPrimaryCtaEnabled();
                    progressModelBody = progressModel.getBody();
                    progressModelTitle = progressModel.getTitle();
                    progressModelMaximumPoints = progressModel.getMaximumPoints();
                    progressModelRewardValue = progressModel.getRewardValue();
                    progressModelContentDescriptionReward = progressModel.getContentDescriptionReward();
                }
    }

    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, progressModelTitle);
        TextViewBindingAdapter.setText(this.captionText, progressModelBody);
        // On a full refresh (0x4), setMax runs before setProgress further down. This order matters
        // because ProgressBar clamps progress to its current maximum.
        this.progressBar.setMax(progressModelMaximumPoints);
        TextViewBindingAdapter.setText(this.percentText, progressModelMaximumPointsText);
        TextViewBindingAdapter.setText(this.footerText, progressModelRewardValue);
        // secondaryButton's visibility follows isPrimaryCtaEnabled, passed through
        // ViewBindings.setVisibleIfTrue.
        ViewBindings.setVisibleIfTrue(this.secondaryButton, progressModelPrimaryCtaEnabled);
        // When this SDK check fails, footerText keeps whatever content description it already had.
        if(getBuildSdkInt() >= 4) {
            this.footerText.setContentDescription(progressModelContentDescriptionReward);
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {
        // Attached only on a full refresh. The listeners read mProgressModel when clicked, so a
        // later setProgressModel needs no rewiring.
        this.primaryButton.setOnClickListener(mCallback2);
        this.secondaryButton.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        this.progressBar.setProgress(maxProgressValue);
    }
  }

  @Override
  public final void onClick (int sourceId , View callbackArg_0) {
    // The clicked view is unused. An unknown id does nothing.
    switch(sourceId) {
      case 1: {
        PointsItem progressModel = mProgressModel;
        if (progressModel != null) {
            progressModel.performPrimaryCta();
        }
        break;
      }
      case 2: {
        PointsItem progressModel = mProgressModel;
        if (progressModel != null) {
            progressModel.performInfoClick();
        }
        break;
      }
    }
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An id matching neither variable returns false. A value of the wrong type throws
        // ClassCastException.
        if (11 == variableId) {
            setMaxProgress((Integer) variable);
        }
        else if (49 == variableId) {
            setProgressModel((PointsItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
