/*
 * Shows an order confirmation's loading state on two cards: titles, subtitle text and style, icon
 * visibility and the first card's selected state. Dirty bit 0 is set when the isLoading LiveData
 * reports a change through onFieldChange, bit 1 by bindViewModel, and bit 2 by invalidateAll.
 * executeBindings re-registers the model's LiveData on observable slot 0 on every pass, so binding
 * a new model moves the observation to that model's LiveData. The single click listener calls
 * onFirstCardClick on the current model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.checkout2.OrderConfirmationViewModel;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class CardItemBinding extends CardListBindingBase implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The only click listener, set on firstCard; onClick ignores its id.
     */
    private final View.OnClickListener mCallback27;
    // bit 0: isLoading changed, bit 1: viewModel changed, bit 2: full rebind
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = null;
        sIncludes = includedLayouts;
        SparseIntArray sparseIntArray2 = new SparseIntArray();
        sViewsWithIds = sparseIntArray2;
        // One view is located only by its id and placed in slot 7, which the constructor passes as
        // the second MaterialCardView argument; unlike the other mapped views, its tag is not
        // cleared.
        sparseIntArray2.put(2131362131, 7);
    }

    public CardItemBinding(DataBindingComponent dataBindingComponent, View view) {
        // Eight slots: the root at 0, tagged views at 1 to 6, and the id-located view at 7.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private boolean onChangeIsLoading(LiveData<Boolean> liveData, int i) {
        // Only property id 0 marks the binding dirty; any other property id returns false and
        // leaves the flags unchanged.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // The constructor declares one observable slot, 0, which executeBindings fills with the
        // isLoading LiveData; other slots are ignored.
        if (i != 0) {
            return false;
        }
        return onChangeIsLoading((LiveData) obj, i2);
    }

    @Override
    public void bindViewModel(OrderConfirmationViewModel orderConfirmationViewModel) {
        this.viewModel = orderConfirmationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners of property id 10 before the rebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void onClick(int i, View view) {
        // Every click, whatever its id, goes to onFirstCardClick, and is dropped when no model is
        // bound.
        OrderConfirmationViewModel orderConfirmationViewModel = this.viewModel;
        if (orderConfirmationViewModel != null) {
            orderConfirmationViewModel.onFirstCardClick();
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies inside the 7 mask, so a full rebind also recomputes the loading-driven
            // text and also attaches the click listener.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    private CardItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The 1 declares one observable slot, used for the isLoading LiveData.
        super(dataBindingComponent, view, 1, (MaterialCardView) objArr[4], (TextView) objArr[3], (MaterialCardView) objArr[7], (TextView) objArr[2], (ImageView) objArr[5], (ImageView) objArr[1], (TextView) objArr[6]);
        this.mDirtyFlags = -1;
        this.firstCard.setTag(null);
        this.firstTitle.setTag(null);
        this.secondTitle.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.mboundView0 = (ConstraintLayout) objArr[0];
        this.mboundView0.setTag(null);
        this.subTitle.setTag(null);
        setRootTag(view);
        this.mCallback27 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long j2;
        synchronized (this) {
            j2 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OrderConfirmationViewModel orderConfirmationViewModel = this.viewModel;
        // The mask covers all three bits, so the texts are recomputed for any cause of rebind.
        long j = j2 & 7;
        boolean z = false;
        Boolean bool = null;
        String str = null;
        boolean z2;
        String str2;
        String str3;
        if (j != 0) {
            LiveData<Boolean> liveData;
            if (orderConfirmationViewModel != null) {
                liveData = orderConfirmationViewModel.getIsLoading();
            } else {
                liveData = null;
            }
            // Passing null when there is no model drops any earlier LiveData observation held in
            // slot 0.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                bool = liveData.getValue();
            }
            // safeUnbox turns a null value into false, so before the LiveData holds a value the
            // not-loading texts are shown.
            z = ViewDataBinding.safeUnbox(bool);
            if (j != 0) {
                j2 |= z ? 336L : 168L;
            }
            z2 = !z;
            // Each text picks one of two string resources by loading state; for example, z = true
            // chooses the first resource in each pair.
            str2 = this.secondTitle.getResources().getString(z ? 2132018098 : 2132018100);
            str = this.firstTitle.getResources().getString(z ? 2132018097 : 2132018099);
            str3 = this.subTitle.getResources().getString(z ? 2132017732 : 2132017731);
        } else {
            z2 = false;
            str2 = null;
            bool = null;
            str3 = null;
        }
        if ((7 & j2) != 0) {
            TextViewBindings.setSelectedState(this.firstCard, z);
            TextViewBindingAdapter.setText(this.firstTitle, str);
            TextViewBindingAdapter.setText(this.secondTitle, str2);
            // firstIcon receives the boxed value, which can be null, while secondIcon receives the
            // negated primitive; with a null value, z2 is true.
            ViewBindings.setVisibleIfTrue(this.firstIcon, bool);
            ViewBindings.setVisibleIfTrue(this.secondIcon, z2);
            TextViewBindings.setTextStyle(this.subTitle, z);
            TextViewBindingAdapter.setText(this.subTitle, str3);
        }
        // Only a full rebind attaches the listener, because onClick reads the model at click time.
        if ((j2 & 4) != 0) {
            this.firstCard.setOnClickListener(this.mCallback27);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; the model is supplied through bindViewModel.
        return false;
    }
}
