/*
 * Binds a recent-orders section to a MenuViewModel: a header text and status icon, a RecyclerView
 * of recent orders, and a panel shown when the list is empty. Five observable sources are
 * registered as local fields 0 to 4: the empty flag, product results, the loading StateFlow,
 * recent orders and the no-results flag. Each sets its own bit in mDirtyFlags (0x1, 0x2, 0x4, 0x8,
 * 0x10); setViewModel sets 0x20 and the first bind 0x40. executeBindings clears the mask under the
 * lock, reads only the sources whose bits are set, and updates the matching views.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.menu.MenuViewModel;
import app.ui.binding2.ViewBindings;
import androidx.appcompat.content.res.AppCompatResources;

import com.normerio.domain.model.Product;
import com.normerio.domain.model.RecentOrder;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public class RecentOrdersBinding2 extends HeaderBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The only view matched by id lands in slot 5, which the constructor passes to the base
        // binding as its second text view.
        sViewsWithIds.put(2131363010, 5);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final ConstraintLayout mboundView05;
    private final RecyclerView recentOrdersList;

    public RecentOrdersBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RecentOrdersBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, matching the five cases in onFieldChange.
        super(bindingComponent, root, 5
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView05 = (ConstraintLayout) bindings[1];
        this.mboundView05.setTag(null);
        this.recentOrdersList = (RecyclerView) bindings[4];
        this.recentOrdersList.setTag(null);
        this.statusTitleText.setTag(null);
        this.statusIcon.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with 0x40, so the first bind reads every source.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of each group mask used later (0x61, 0x6a, 0x64, 0x70), so the
                // first pass refreshes every view.
                mDirtyFlags = 0x40L;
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
    public void setViewModel(MenuViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id picks the source, and each cast matches how that slot was registered
        // in executeBindings: LiveData, ObservableField or StateFlow.
        switch (localFieldId) {
            case 0 :
                return onChangeIsRecentOrdersEmptyFlow((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeProductResultsFlow((ObservableField<List<Product>>) object, fieldId);
            case 2 :
                return onChangeIsResendVisitFormLoadingFlow((MutableStateFlow<Boolean>) object, fieldId);
            case 3 :
                return onChangeRecentOrdersFlow((LiveData<List<RecentOrder>>) object, fieldId);
            case 4 :
                return onChangeNoResultsFlow((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Like the other handlers below, this one counts only fieldId 0, a change of the whole value;
     * other ids are ignored and return false, so no rebind is scheduled.
     */
    private boolean onChangeIsRecentOrdersEmptyFlow(LiveData<Boolean> IsRecentOrdersEmptyFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProductResultsFlow(ObservableField<List<Product>> ProductResultsFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoResultsFlow(LiveData<Boolean> NoResultsFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecentOrdersFlow(LiveData<List<RecentOrder>> RecentOrdersFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsResendVisitFormLoadingFlow(MutableStateFlow<Boolean> IsResendVisitFormLoadingFlow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuViewModel viewModel = this.viewModel;
        boolean IsRecentOrdersEmptyFlowGetValueJavaLangBooleanUnboxedRecentOrdersEmptyFlowFalseJavaLangBooleanUnboxed = false;
        String javaLangStringStatusTitleTextAndroidStringRecentOrderHeader = null;
        Boolean IsRecentOrdersEmptyFlowGetValue;
        List<Product> productResultsFlowGetValue;
        List<RecentOrder> recentOrdersFlowGetValue;
        Drawable statusIconAndroidDrawableIsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnboxedStatusIconContextDrawableDrawableIcSpeedReservedOrderJavaLangObjectNullableStatusIconContextDrawableDrawableIcExpressReservedOrder;
        MenuViewModel viewModelSelfReference;

        // 0x7f covers all seven source, view-model and first-bind bits, so any pending change
        // enters this block.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x61 groups the empty flag, the view model and the first bind.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<Boolean> IsRecentOrdersEmptyFlow = null;
                if (viewModel != null) {
                    IsRecentOrdersEmptyFlow = viewModel.isRecentOrdersEmptyFlow();
                }
                updateLiveDataRegistration(0, IsRecentOrdersEmptyFlow);

                IsRecentOrdersEmptyFlowGetValue = IsRecentOrdersEmptyFlow != null ? IsRecentOrdersEmptyFlow.getValue() : null;

                // Inverted after unboxing, so a null or false empty flag shows the list. Example:
                // an empty flag of true shows the panel and hides the list.
                IsRecentOrdersEmptyFlowGetValueJavaLangBooleanUnboxedRecentOrdersEmptyFlowFalseJavaLangBooleanUnboxed = !ViewDataBinding.safeUnbox(IsRecentOrdersEmptyFlowGetValue);
            }
            else {
                IsRecentOrdersEmptyFlowGetValue = null;
            }
            // Product results, recent orders and the self reference share one group (0x6a =
            // products 0x2, orders 0x8, view model 0x20, first bind 0x40) because they feed the
            // same adapter call; a change to either list re-reads both.
            if ((dirtyFlags & 0x6aL) != 0) {
                ObservableField<List<Product>> productResultsFlow = null;
                LiveData<List<RecentOrder>> recentOrdersFlow = null;
                viewModelSelfReference = null;
                if (viewModel != null) {
                    productResultsFlow = viewModel.getProductResultsFlow();
                    viewModelSelfReference = viewModel.getSelfReference();
                    recentOrdersFlow = viewModel.getRecentOrdersFlow();
                }
                // The ObservableField goes through updateRegistration and the LiveData through
                // updateLiveDataRegistration; a null source clears whatever was registered in that
                // slot before.
                updateRegistration(1, productResultsFlow);
                updateLiveDataRegistration(3, recentOrdersFlow);

                productResultsFlowGetValue = productResultsFlow != null ? productResultsFlow.get() : null;

                recentOrdersFlowGetValue = recentOrdersFlow != null ? recentOrdersFlow.getValue() : null;
            }
            else {
                productResultsFlowGetValue = null;
                recentOrdersFlowGetValue = null;
                viewModelSelfReference = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                MutableStateFlow<Boolean> isResendVisitFormLoadingFlow = null;
                if (viewModel != null) {
                    isResendVisitFormLoadingFlow = viewModel.isResendVisitFormLoadingFlow();
                }
                // The StateFlow is registered through ViewDataBindingKtx in slot 2, and its
                // current value is read right after.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, isResendVisitFormLoadingFlow);
                boolean IsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnbox = ViewDataBinding.safeUnbox(isResendVisitFormLoadingFlow != null ? isResendVisitFormLoadingFlow.getValue() : null);
                if((dirtyFlags & 0x64L) != 0) {
                    if(IsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnbox) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // The loading flag picks one of two drawables, loaded with the icon's own context;
                // a null flag unboxes to false and picks the id after the colon.
                statusIconAndroidDrawableIsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnboxedStatusIconContextDrawableDrawableIcSpeedReservedOrderJavaLangObjectNullableStatusIconContextDrawableDrawableIcExpressReservedOrder = AppCompatResources.getDrawable(statusIcon.getContext(), IsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnbox ? 2131231082 : 2131231081);
            }
            else {
                statusIconAndroidDrawableIsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnboxedStatusIconContextDrawableDrawableIcSpeedReservedOrderJavaLangObjectNullableStatusIconContextDrawableDrawableIcExpressReservedOrder = null;
            }
            // 0x70 groups the no-results flag, the view model and the first bind.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<Boolean> noResultsFlow = null;
                if (viewModel != null) {
                    noResultsFlow = viewModel.getNoResultsFlow();
                }
                updateLiveDataRegistration(4, noResultsFlow);

                boolean noResultsFlowGetValueJavaLangBooleanUnboxedNoResultsFlowFalseJavaLangBooleanUnboxed = ViewDataBinding.safeUnbox(noResultsFlow != null ? noResultsFlow.getValue() : null);
                if((dirtyFlags & 0x70L) != 0) {
                    if(noResultsFlowGetValueJavaLangBooleanUnboxedNoResultsFlowFalseJavaLangBooleanUnboxed) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                Resources resources;
                int headerStringId;
                // The no-results flag chooses between two header strings taken from the title's
                // resources; a null flag counts as false.
                if(noResultsFlowGetValueJavaLangBooleanUnboxedNoResultsFlowFalseJavaLangBooleanUnboxed) {
                        resources = statusTitleText.getResources();
                        headerStringId = 2132018257;
                }
                else {
                        resources = statusTitleText.getResources();
                        headerStringId = 2132018258;
                }
                javaLangStringStatusTitleTextAndroidStringRecentOrderHeader = resources.getString(headerStringId);
            }
        }
        else {
            // No relevant bit is set, so every computed value is cleared; no view is touched,
            // because every later check fails as well.
            viewModelSelfReference = null;
            productResultsFlowGetValue = null;
            IsRecentOrdersEmptyFlowGetValue = null;
            recentOrdersFlowGetValue = null;
            javaLangStringStatusTitleTextAndroidStringRecentOrderHeader = null;
            statusIconAndroidDrawableIsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnboxedStatusIconContextDrawableDrawableIcSpeedReservedOrderJavaLangObjectNullableStatusIconContextDrawableDrawableIcExpressReservedOrder = null;
        }
        // The panel and the list share the 0x61 group, so they always switch together and never
        // show at once.
        if ((dirtyFlags & 0x61L) != 0) {
            ConstraintLayout _Any_ConstraintLayout = mboundView05;
            ViewBindings.setVisibleIfTrue(_Any_ConstraintLayout, IsRecentOrdersEmptyFlowGetValue);

            RecyclerView _Any_RecyclerView = recentOrdersList;
            ViewBindings.setVisibleIfTrue(_Any_RecyclerView, IsRecentOrdersEmptyFlowGetValueJavaLangBooleanUnboxedRecentOrdersEmptyFlowFalseJavaLangBooleanUnboxed);
        }
        if ((dirtyFlags & 0x6aL) != 0) {
            RecyclerView _Any_RecyclerView = recentOrdersList;
            // The adapter receives the recent orders, the view model's self reference and the
            // product results in one call; any of them may be null.
            ViewBindings.setRecentOrderAdapter(_Any_RecyclerView, recentOrdersFlowGetValue, viewModelSelfReference, productResultsFlowGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.statusTitleText, javaLangStringStatusTitleTextAndroidStringRecentOrderHeader);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, statusIconAndroidDrawableIsResendVisitFormLoadingFlowGetValueJavaLangBooleanUnboxedStatusIconContextDrawableDrawableIcSpeedReservedOrderJavaLangObjectNullableStatusIconContextDrawableDrawableIcExpressReservedOrder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // This is the id that setViewModel passes to notifyPropertyChanged; any other id returns
        // false.
        if (51 == variableId) {
            setViewModel((MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
