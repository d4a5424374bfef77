/*
 * Binds a delivery-address form to a DeliveryAddressViewModel through eleven LiveData fields, each
 * tracked by one bit of mDirtyFlags from 0x1 to 0x400, plus 0x800 for a new view model and 0x1000
 * for a full invalidate. When a registered LiveData emits, onFieldChange sets that field's bit and
 * the base class schedules executeBindings. executeBindings re-reads only the fields whose own
 * bit, or one of the two top bits, is set, and then writes those values into the views. Two
 * InverseBindingListeners carry edits the other way, from cardNumberInput and nameInput into the
 * specialInstructions and searchText LiveData. The save button's click comes back through onClick
 * and calls checkDeliveryAddress on the current model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.locations.SearchEndIconType;
import delivery.DeliveryAddressViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.ui.binding2.EndIconBinding;
import app.ui.binding2.ImageViewBindings;
import app.ui.binding2.TextViewBindings;
import app.ui.binding2.ViewBindings;

public class ContentDetailBinding extends PaymentFormBindingBase implements ClickHandler.ClickListener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Two-way text listeners; executeBindings installs them only on a full invalidate, and each
     * one looks up the model again every time it fires.
     */
    private InverseBindingListener titleTextChanged;
    private InverseBindingListener subtitleTextChanged;
    private long mDirtyFlags;
    /**
     * The root ScrollView and the save button are held by this class alone, since the base
     * constructor does not receive them.
     */
    private final ScrollView scrollRoot;
    private final MaterialButton saveButton;
    private final View.OnClickListener clickListener;

    static {
        // Each raw view id is paired with a slot of the 24-entry bindings array; slots 13 to 23
        // are found by id, and the lower slots by layout tag.
        sViewsWithIds.put(2131363178, 13);
        sViewsWithIds.put(2131363168, 14);
        sViewsWithIds.put(2131362391, 15);
        sViewsWithIds.put(2131362393, 16);
        sViewsWithIds.put(2131362388, 17);
        sViewsWithIds.put(2131363524, 18);
        sViewsWithIds.put(2131363523, 19);
        sViewsWithIds.put(2131362405, 20);
        sViewsWithIds.put(2131362118, 21);
        sViewsWithIds.put(2131362855, 22);
        sViewsWithIds.put(2131362117, 23);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, and
        // slot n sets bit 1<<n; for example an emission from slot 9 (instructionsLength) sets
        // 0x200. Slots outside 0 to 10 return false and request no rebind.
        switch (localFieldId) {
            case 0:
                return markBooleanLiveDataDirty1((androidx.lifecycle.LiveData<java.lang.Boolean>) observable, fieldId);
            case 1:
                return markErrorLiveDataDirty((androidx.lifecycle.LiveData<SearchEndIconType>) observable, fieldId);
            case 2:
                return markStringMutableDirty((MutableLiveData<java.lang.String>) observable, fieldId);
            case 3:
                return markStringMutableDirty8((MutableLiveData<java.lang.String>) observable, fieldId);
            case 4:
                return markStringLiveDataDirty16((androidx.lifecycle.LiveData<java.lang.String>) observable, fieldId);
            case 5:
                return markBooleanLiveDataDirty32((androidx.lifecycle.LiveData<java.lang.Boolean>) observable, fieldId);
            case 6:
                return markStringLiveDataDirty64((androidx.lifecycle.LiveData<java.lang.String>) observable, fieldId);
            case 7:
                return markStringLiveDataDirty128((androidx.lifecycle.LiveData<java.lang.String>) observable, fieldId);
            case 8:
                return markBooleanLiveDataDirty256((androidx.lifecycle.LiveData<java.lang.Boolean>) observable, fieldId);
            case 9:
                return markStringMutableDirty512((MutableLiveData<java.lang.String>) observable, fieldId);
            case 10:
                return markStringMutableDirty1024((MutableLiveData<java.lang.String>) observable, fieldId);
        }
        return false;
    }

    private boolean markBooleanLiveDataDirty1(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataDirty,int fieldId) {
        // A LiveData emission is reported with fieldId 0; any other fieldId is ignored and returns
        // false, so no rebind is requested. The ten methods below repeat this with their own bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markErrorLiveDataDirty(androidx.lifecycle.LiveData<SearchEndIconType> LiveDataDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringMutableDirty(MutableLiveData<java.lang.String> MutableDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringMutableDirty8(MutableLiveData<java.lang.String> MutableDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringLiveDataDirty16(androidx.lifecycle.LiveData<java.lang.String> LiveDataDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean markBooleanLiveDataDirty32(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringLiveDataDirty64(androidx.lifecycle.LiveData<java.lang.String> LiveDataDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringLiveDataDirty128(androidx.lifecycle.LiveData<java.lang.String> LiveDataDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean markBooleanLiveDataDirty256(androidx.lifecycle.LiveData<java.lang.Boolean> LiveDataDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringMutableDirty512(MutableLiveData<java.lang.String> MutableDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean markStringMutableDirty1024(MutableLiveData<java.lang.String> MutableDirty,int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    public ContentDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 24 is the total slot count, covering the root at 0, the save button at 12 and the
        // base-class views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ContentDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed to the base class is the number of observable slots, matching cases 0 to
        // 10 of onFieldChange.
        super(bindingComponent, root, 11
            , (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[23], (LinearLayout) bindings[21]
            , (ImageView) bindings[17], (TextView) bindings[15], (MaterialCardView) bindings[16], (Group) bindings[3]
            , (TextInputEditText) bindings[5], (TextInputLayout) bindings[20], (ImageView) bindings[9], (LinearLayout) bindings[8]
            , (TextView) bindings[22], (TextView) bindings[7], (TextView) bindings[10], (FrameLayout) bindings[11]
            , (RecyclerView) bindings[14], (View) bindings[13], (TextInputEditText) bindings[2], (TextInputLayout) bindings[1]
            , (TextInputEditText) bindings[19], (TextInputLayout) bindings[18]);
        this.titleTextChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                    // writes the edited text back into viewModel.specialInstructions
                    java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(cardNumberInput);
                    DeliveryAddressViewModel viewModel = mViewModel;
                    // The model and its LiveData are resolved on each edit, so text typed while
                    // either is null is dropped rather than stored.
                    if (viewModel != null) {
                        MutableLiveData<java.lang.String> viewModelSpecialInstructions = viewModel.getSpecialInstructions();
                        if (viewModelSpecialInstructions != null) {
                            // setValue makes the observer in slot 2 fire, which marks 0x4 and
                            // rebinds cardNumberInput with the value just typed.
                            viewModelSpecialInstructions.setValue(callbackArg_0);
                        }
                    }
            }
        };
        this.subtitleTextChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                    // writes the edited text back into viewModel.searchText
                    java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
                    DeliveryAddressViewModel viewModel = mViewModel;
                    if (viewModel != null) {
                        MutableLiveData<java.lang.String> viewModelSearchText = viewModel.getSearchText();
                        if (viewModelSearchText != null) {
                            viewModelSearchText.setValue(callbackArg_0);
                        }
                    }
            }
        };
        // Every bit is set until invalidateAll below replaces the word with the full-invalidate
        // bit alone.
        this.mDirtyFlags = -1L;
        this.headerText.setTag(null);
        this.subtitleText.setTag(null);
        this.badgeGroup.setTag(null);
        this.cardNumberInput.setTag(null);
        this.logoView.setTag(null);
        this.summaryContainer.setTag(null);
        this.taxText.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.saveButton = (MaterialButton) bindings[12];
        this.saveButton.setTag(null);
        this.discountText.setTag(null);
        this.listContainer.setTag(null);
        this.nameInput.setTag(null);
        this.nameLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1000 alone satisfies every block in executeBindings, because each mask
                // includes it; it is also the only bit that installs the text watchers and the
                // save click listener.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Emissions that arrive during this pass set fresh bits after the clear and so trigger
            // another pass.
            mDirtyFlags = 0;
        }
        // Locals start as null or false. A skipped read block leaves them that way, but the
        // matching write below uses the same mask and is skipped as well, so those views keep
        // their previous values.
        SearchEndIconType viewModelEndIconTypeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelStreetAddress2 = null;
        java.lang.Boolean viewModelInputEnabledGetValue = null;
        java.lang.String viewModelSearchTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInputEnabled = null;
        java.lang.String viewModelSpecialInstructionsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelNetworkConnected = null;
        boolean viewModelNetworkConnectedGetValue = false;
        java.lang.Boolean viewModelRestaurantSelectableFlowGetValue = null;
        DeliveryAddressViewModel viewModel = mViewModel;
        java.lang.String viewModelStreetAddress2GetValue = null;
        androidx.lifecycle.LiveData<SearchEndIconType> viewModelEndIconType = null;
        boolean viewModelRestaurantSelectableFlowGetValueJavaLangBooleanFalse = false;
        java.lang.String viewModelInstructionsLengthGetValue = null;
        java.lang.String viewModelInstructionsMaxLengthGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstructionsLength = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRestaurantSelectableFlow = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAddressSummary = null;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.String viewModelAddressSummaryGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelInstructionsMaxLength = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSpecialInstructions = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSearchText = null;

        // 0x1fff covers all 13 bits, so the read phase is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each mask is 0x1800 plus one field bit, so a field is re-read when its own LiveData
            // emitted, when a new model was set, or on a full invalidate. Example: only searchText
            // emitted, flags = 0x8; 0x8 & 0x1801 is 0, so this block is skipped, while 0x8 &
            // 0x1808 is non-zero and the searchText block runs.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.inputEnabled
                        viewModelInputEnabled = viewModel.getInputEnabled();
                    }
                    // Registration runs even when viewModel is null; passing null unregisters slot
                    // 0, so an older model's LiveData can no longer mark this binding dirty.
                    updateLiveDataRegistration(0, viewModelInputEnabled);


                    // A missing LiveData leaves the value null, which is then passed on to the
                    // visibility call.
                    if (viewModelInputEnabled != null) {
                        // read viewModel.inputEnabled.getValue()
                        viewModelInputEnabledGetValue = viewModelInputEnabled.getValue();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.endIconType
                        viewModelEndIconType = viewModel.getEndIconType();
                    }
                    updateLiveDataRegistration(1, viewModelEndIconType);


                    if (viewModelEndIconType != null) {
                        // read viewModel.endIconType.getValue()
                        viewModelEndIconTypeGetValue = viewModelEndIconType.getValue();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.specialInstructions
                        viewModelSpecialInstructions = viewModel.getSpecialInstructions();
                    }
                    updateLiveDataRegistration(2, viewModelSpecialInstructions);


                    if (viewModelSpecialInstructions != null) {
                        // read viewModel.specialInstructions.getValue()
                        viewModelSpecialInstructionsGetValue = viewModelSpecialInstructions.getValue();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.searchText
                        viewModelSearchText = viewModel.getSearchText();
                    }
                    updateLiveDataRegistration(3, viewModelSearchText);


                    if (viewModelSearchText != null) {
                        // read viewModel.searchText.getValue()
                        viewModelSearchTextGetValue = viewModelSearchText.getValue();
                    }
            }
            // streetAddress2 (slot 4, 0x10) and addressSummary (slot 7, 0x80) share one block
            // because headerText is built from both; an emission from either re-reads both.
            if ((dirtyFlags & 0x1890L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.streetAddress2
                        viewModelStreetAddress2 = viewModel.getStreetAddress();
                        // read viewModel.addressSummary
                        viewModelAddressSummary = viewModel.getAddressSummary();
                    }
                    updateLiveDataRegistration(4, viewModelStreetAddress2);
                    updateLiveDataRegistration(7, viewModelAddressSummary);


                    if (viewModelStreetAddress2 != null) {
                        // read viewModel.streetAddress2.getValue()
                        viewModelStreetAddress2GetValue = viewModelStreetAddress2.getValue();
                    }
                    if (viewModelAddressSummary != null) {
                        // read viewModel.addressSummary.getValue()
                        viewModelAddressSummaryGetValue = viewModelAddressSummary.getValue();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.networkConnected
                        viewModelNetworkConnected = viewModel.getNetworkConnected();
                    }
                    updateLiveDataRegistration(5, viewModelNetworkConnected);


                    // read safeUnbox(viewModel.networkConnected.getValue())
                    viewModelNetworkConnectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNetworkConnected != null ? viewModelNetworkConnected.getValue() : null);
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(6, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.restaurantSelectableFlow
                        viewModelRestaurantSelectableFlow = viewModel.getRestaurantSelectableFlow();
                    }
                    updateLiveDataRegistration(8, viewModelRestaurantSelectableFlow);


                    if (viewModelRestaurantSelectableFlow != null) {
                        // read viewModel.restaurantSelectableFlow.getValue()
                        viewModelRestaurantSelectableFlowGetValue = viewModelRestaurantSelectableFlow.getValue();
                    }


                    // read safeUnbox(viewModel.restaurantSelectableFlow.getValue())
                    viewModelRestaurantSelectableFlowGetValueJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRestaurantSelectableFlowGetValue);
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.instructionsLength
                        viewModelInstructionsLength = viewModel.getInstructionsLength();
                    }
                    updateLiveDataRegistration(9, viewModelInstructionsLength);


                    if (viewModelInstructionsLength != null) {
                        // read viewModel.instructionsLength.getValue()
                        viewModelInstructionsLengthGetValue = viewModelInstructionsLength.getValue();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.instructionsMaxLength
                        viewModelInstructionsMaxLength = viewModel.getInstructionsMaxLength();
                    }
                    updateLiveDataRegistration(10, viewModelInstructionsMaxLength);


                    if (viewModelInstructionsMaxLength != null) {
                        // read viewModel.instructionsMaxLength.getValue()
                        viewModelInstructionsMaxLengthGetValue = viewModelInstructionsMaxLength.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1890L) != 0) {

            // Both values are passed together, so a change in either field rewrites the whole
            // header.
            TextViewBindings.setCombinedText(this.headerText, viewModelStreetAddress2GetValue, viewModelAddressSummaryGetValue);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // instructionsLength is a String LiveData and is shown as-is.
            TextViewBindingAdapter.setText(this.subtitleText, viewModelInstructionsLengthGetValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            ViewBindings.setVisibleIfTrue(this.badgeGroup, viewModelRestaurantSelectableFlowGetValue);
            // A null or false flow value leaves the save button disabled while badgeGroup and
            // listContainer get the same raw value.
            this.saveButton.setEnabled(viewModelRestaurantSelectableFlowGetValueJavaLangBooleanFalse);
            ViewBindings.setVisibleIfTrue(this.listContainer, viewModelRestaurantSelectableFlowGetValue);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // Writing specialInstructions back into cardNumberInput completes the loop started by
            // the inverse listener on that field.
            TextViewBindingAdapter.setText(this.cardNumberInput, viewModelSpecialInstructionsGetValue);
        }
        // A new model (0x800) does not reinstall these listeners, and they do not need it, because
        // both listeners read mViewModel when they fire.
        if ((dirtyFlags & 0x1000L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.cardNumberInput, null, null, null, titleTextChanged);
            ViewBindings.setDebouncedClickListener(this.saveButton, clickListener);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, subtitleTextChanged);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            ImageViewBindings.setConnectionIcon(this.logoView, viewModelNetworkConnectedGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            ViewBindings.setVisibleIfTrue(this.summaryContainer, viewModelInputEnabledGetValue);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            TextViewBindingAdapter.setText(this.taxText, viewModelInstructionsMaxLengthGetValue);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            TextViewBindingAdapter.setText(this.discountText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, viewModelSearchTextGetValue);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // Applied with whatever value is current, including null when there is no model or no
            // value.
            EndIconBinding.applyEndIconType(this.nameLayout, viewModelEndIconTypeGetValue);
        }
        // This mask has no field bit, so the end-icon click on nameLayout is rebound only when the
        // model object changes or on a full invalidate; it receives the model itself, not a
        // LiveData value.
        if ((dirtyFlags & 0x1800L) != 0) {

            EndIconBinding.setAddressEndIconClick(this.nameLayout, viewModel);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.inputEnabled
        flag 1 (0x2L): viewModel.endIconType
        flag 2 (0x4L): viewModel.specialInstructions
        flag 3 (0x8L): viewModel.searchText
        flag 4 (0x10L): viewModel.streetAddress2
        flag 5 (0x20L): viewModel.networkConnected
        flag 6 (0x40L): viewModel.title
        flag 7 (0x80L): viewModel.addressSummary
        flag 8 (0x100L): viewModel.restaurantSelectableFlow
        flag 9 (0x200L): viewModel.instructionsLength
        flag 10 (0x400L): viewModel.instructionsMaxLength
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): null
    flag mapping end*/
    @Override
    public void setViewModel(DeliveryAddressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Because every block mask includes 0x800, this bit re-reads every field and
            // re-registers all eleven LiveData against the new model.
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding that variable id 51 changed.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    // callback impls
    @Override
    public final void onClick(int _viewId, android.view.View view0) {
        DeliveryAddressViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Clicks before a model is set, or after it is cleared, do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.checkDeliveryAddress();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is recognised; any other id returns false.
        if (51 == variableId) {
            setViewModel((DeliveryAddressViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
