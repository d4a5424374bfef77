/*
 * Binds a settings form to a DevSettingsViewModel. Twelve view-model LiveData values are shown in
 * text views, switches, three editable fields and a dropdown; edits, clicks, dropdown picks and
 * dismissal go back to the view model. setPresenter or a LiveData change sets bits in mDirtyFlags.
 * executeBindings then re-reads only the values whose own bit, the presenter bit (0x1000) or the
 * full-rebind bit (0x2000) is set, registers each LiveData in observer slots 0–11, and pushes the
 * values onto the views. Three InverseBindingListeners write edited text into MutableLiveData, and
 * that change returns through onFieldChange as a fresh dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import callback.DismissListener;
import callback.ItemClickListener;
import app.devtools.DevSettingsViewModel;
import app.ui.binding2.AutoCompleteBindingKt;
import com.normerio.R;

import java.util.List;

public class FormBinding2 extends DetailFormBinding implements ClickHandler.ClickListener, DismissListener.DismissCallback, ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no binding expressions, mapped from resource id to their index (18–32) in the
     * array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.chopin_menu_form_title, 18);
        sViewsWithIds.put(R.id.chopin_spacer, 19);
        sViewsWithIds.put(R.id.chopin_top_barrier, 20);
        sViewsWithIds.put(R.id.account_token_label, 21);
        sViewsWithIds.put(R.id.env_title, 22);
        sViewsWithIds.put(R.id.env_chip_1, 23);
        sViewsWithIds.put(R.id.env_chip_2, 24);
        sViewsWithIds.put(R.id.env_chip_3, 25);
        sViewsWithIds.put(R.id.env_menu_form, 26);
        sViewsWithIds.put(R.id.extras_title, 27);
        sViewsWithIds.put(R.id.feature_flags_list_item, 28);
        sViewsWithIds.put(R.id.experiment_list_item, 29);
        sViewsWithIds.put(R.id.caption, 30);
        sViewsWithIds.put(R.id.product_locator_spinner, 31);
        sViewsWithIds.put(R.id.payment_methods_header, 32);
    }
    /**
     * The root view, at bindings index 0; it is held here only so its tag can be cleared.
     */
    private final CoordinatorLayout mCoordinator;
    // Two-way text bindings: user edits are written back to the view model.
    private InverseBindingListener mFirstTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies input's current text into the view model's last-basket-guid MutableLiveData,
            // which is observed in slot 9. Nothing is written while no presenter or LiveData is
            // set.
            String textValue = TextViewBindingAdapter.getTextString(input);
            DevSettingsViewModel presenter = FormBinding2.this.presenter;
            if(presenter != null) {
                MutableLiveData<String> lastBasketId = presenter.getLastBasketGuidState();
                if(lastBasketId != null) {
                    lastBasketId.setValue(textValue);
                }
            }
        }
    };

    private InverseBindingListener mSecondTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies nameInput's text into the user-id MutableLiveData. That LiveData is
            // registered in slot 3, so the write returns as dirty bit 0x8 and the field is re-set
            // from the stored value.
            String textValue = TextViewBindingAdapter.getTextString(nameInput);
            DevSettingsViewModel presenter = FormBinding2.this.presenter;
            if(presenter != null) {
                MutableLiveData<String> userId = presenter.getBrazeUserIdLive();
                if(userId != null) {
                    userId.setValue(textValue);
                }
            }
        }
    };

    private InverseBindingListener mThirdTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies emailInput's text into the product-id MutableLiveData, which is registered in
            // slot 4 and maps to dirty bit 0x10.
            String textValue = TextViewBindingAdapter.getTextString(emailInput);
            DevSettingsViewModel presenter = FormBinding2.this.presenter;
            if(presenter != null) {
                MutableLiveData<String> productId = presenter.getProductIdState();
                if(productId != null) {
                    productId.setValue(textValue);
                }
            }
        }
    };

    /**
     * Created lazily in executeBindings and reused across rebinds. It carries the current
     * presenter for input's per-keystroke callback.
     */
    private TextChangeListener textChangeListener;
    /**
     * Bits 0x1 to 0x800 are one per LiveData slot 0–11 (bit = 1 << slot), 0x1000 means the
     * presenter was replaced and 0x2000 means a full rebind. The field is -1 (all bits) until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener mClickListener1;
    private final View.OnClickListener mClickListener2;
    private final View.OnClickListener mClickListener3;
    private final View.OnClickListener mClickListener4;
    private final View.OnClickListener mClickListener5;
    private final AutoCompleteTextView.OnDismissListener mDismissListener;
    private final AdapterView.OnItemClickListener mItemClickListener;

    public FormBinding2(DataBindingComponent bindingComponent, View root) {
         // 33 is the total number of views, indices 0–32.
         this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FormBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 12 observed fields, matching slots 0–11. Each cast picks a view by its index: expression
        // views are 1–17 and id-only views are 18–32.
        super(bindingComponent, root, 12
                , (View) bindings[22]
                , (TextView) bindings[23]
                , (TextView) bindings[25]
                , (TextView) bindings[7]
                , (TextView) bindings[24]
                , (TextView) bindings[6]
                , (TextView) bindings[26]
                , (TextView) bindings[8]
                , (SwitchCompat) bindings[4]
                , (EditText) bindings[11]
                , (TextView) bindings[30]
                , (EditText) bindings[12]
                , (TextView) bindings[32]
                , (TextView) bindings[27]
                , (TextView) bindings[9]
                , (TextView) bindings[21]
                , (TextView) bindings[5]
                , (AutoCompleteTextView) bindings[1]
                , (TextInputLayout) bindings[18]
                , (View) bindings[28]
                , (MaterialButton) bindings[16]
                , (MaterialButton) bindings[15]
                , (SwitchCompat) bindings[2]
                , (TextView) bindings[29]
                , (SwitchCompat) bindings[3]
                , (EditText) bindings[10]
                , (TextView) bindings[31]
                , (Button) bindings[14]
                , (MaterialButton) bindings[17]
                , (Flow) bindings[19]
                , (TextView) bindings[20]
                , (Button) bindings[13]
                );
        // Each setTag(null) clears the tag that mapBindings used to locate that view.
        this.hint.setTag(null);
        this.caption.setTag(null);
        this.note.setTag(null);
        this.toggle.setTag(null);
        this.input.setTag(null);
        this.nameInput.setTag(null);
        this.priceText.setTag(null);
        this.badgeText.setTag(null);
        this.dropdown.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        // The root is not handed to the superclass, so this class keeps it.
        this.mCoordinator = (CoordinatorLayout) bindings[0];
        this.mCoordinator.setTag(null);
        this.enableSwitch.setTag(null);
        this.notifySwitch.setTag(null);
        this.emailInput.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.helpButton.setTag(null);
        setRootTag(root);
        // Source ids 3–7 are the cases of onClick's switch. Going by the buttons they are attached
        // to in executeBindings, 3 is helpButton, 4 cancelButton, 5 secondaryButton, 6
        // primaryButton and 7 confirmButton.
        mClickListener1 = new ClickHandler(this, 3);
        mClickListener2 = new ClickHandler(this, 6);
        mClickListener3 = new ClickHandler(this, 4);
        mClickListener4 = new ClickHandler(this, 7);
        mClickListener5 = new ClickHandler(this, 5);
        // The dismiss and item-click callbacks each have one target, so ids 1 and 2 are ignored
        // when they come back.
        mDismissListener = new DismissListener(this, 1);
        mItemClickListener = new ItemClickListener(this, 2);
        // Sets 0x2000, so the first pass reads every value and attaches every listener.
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and slot N sets bit 1 <<
        // N. For example, slot 9 (last basket guid) ends up setting 0x200.
        switch (localFieldId) {
            case 0 :
                return onChangeHint((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeEnabled((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeCaption((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeLabel((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeTitle((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeOptions((LiveData<List<String>>) object, fieldId);
            case 6 :
                return onChangeSubtitle((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeSummary((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeChecked((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeError((MutableLiveData<String>) object, fieldId);
            case 10 :
                return onChangeVisible((LiveData<Boolean>) object, fieldId);
            case 11 :
                return onChangeNote((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and the eleven below share one rule: only field id 0 sets the bit and returns
     * true, and any other id returns false and schedules nothing. The bit, not the method name,
     * ties each handler to a view; bit 0x1 is slot 0, the version-code LiveData shown in hint.
     */
    private boolean onChangeHint(LiveData<String> MenuOverrideState, int fieldId) {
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
    private boolean onChangeEnabled(LiveData<Boolean> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCaption(LiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 3 is the user-id MutableLiveData, so this bit is also set after mSecondTextWatcher
     * stores an edit.
     */
    private boolean onChangeLabel(MutableLiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 4 is the product-id MutableLiveData written by mThirdTextWatcher.
     */
    private boolean onChangeTitle(MutableLiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeOptions(LiveData<List<String>> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSubtitle(LiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSummary(LiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeChecked(LiveData<Boolean> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 9 is the last-basket-guid MutableLiveData written by mFirstTextWatcher.
     */
    private boolean onChangeError(MutableLiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVisible(LiveData<Boolean> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNote(LiveData<String> MenuOverrideState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setPresenter(DevSettingsViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x1000 is in every value block's mask, so a new presenter re-reads all twelve
            // values and rebinds input's keystroke callback. It leaves the listeners that are
            // attached only under 0x2000 untouched.
            mDirtyFlags |= 0x1000L;
        }
        // 51 is the variable id that setVariable routes to this method.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public final void onItemClicked(int sourceId, AdapterView adapterView, View view, int i, long l) {
        DevSettingsViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // Passes the dropdown row position i to the view model unchanged.
            presenter.onEnvironmentChanged(i);
        }
    }
    @Override
    public final void onClick(int sourceId, View view) {
        // Each case reads the presenter at click time, so a click while no presenter is set does
        // nothing.
        switch(sourceId) {
            case 3: {
                DevSettingsViewModel presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.changeBrazeUser();
                }
                break;
            }
            case 6: {
                DevSettingsViewModel presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onForceCrashCtaClicked();
                }
                break;
            }
            case 7: {
                DevSettingsViewModel presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onRestartCtaClick();
                }
                break;
            }
            case 4: {
                DevSettingsViewModel presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.fetchProduct();
                }
                break;
            }
            case 5: {
                DevSettingsViewModel presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.fetchProductModifiers();
                }
                break;
            }
        }
    }
    @Override
    public final void onDismiss(int sourceId) {
        DevSettingsViewModel presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {
            // Dismissing the dropdown calls onRestartCtaClicked on the current presenter, if one
            // is set.
            presenter.onRestartCtaClicked();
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
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock lets changes raised while views are updated set
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        DevSettingsViewModel presenter = this.presenter;
        // These defaults apply when a block is skipped or its presenter or LiveData is null: null
        // text, unchecked switches, a null list and index 0.
        String appVersionCode = null;
        boolean restaurantOverride = false;
        int selectedEnvironmentIndex = 0;
        List<String> environmentNames = null;
        String appPackageName = null;
        String brazeUserId = null;
        String productId = null;
        String appVersionName = null;
        String oloBaseUrl = null;
        boolean notificationsOverride = false;
        String lastBasketGuid = null;
        TextChangeListener basketGuidListener = null;
        boolean orderHistoryOverride = false;
        String buildIdentifier = null;

        // 0x3fff is every bit (0x1 through 0x2000), so this outer check only skips the reads when
        // no bit is set.
        if ((dirtyFlags & 0x3fffL) != 0) {
            // Each block masks 0x3000 plus its own bit. For example, flags of 0x8 after a user-id
            // edit match only 0x3008, so only that LiveData is re-read and only nameInput is
            // updated below.
            if ((dirtyFlags & 0x3001L) != 0) {
                LiveData<String> appVersionCodeLive = null;
                if (presenter != null) {
                    appVersionCodeLive = presenter.getAppVersionCodeLive();
                }
                updateLiveDataRegistration(0, appVersionCodeLive);
                if (appVersionCodeLive != null) {
                    appVersionCode = appVersionCodeLive.getValue();
                }
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                LiveData<Boolean> restaurantOverrideLive = null;
                if (presenter != null) {
                    restaurantOverrideLive = presenter.getAvailableRestaurantOverrideLive();
                }
                updateLiveDataRegistration(1, restaurantOverrideLive);
                // safeUnbox turns a null Boolean into false, so the toggle is unchecked when
                // nothing is set.
                restaurantOverride = ViewDataBinding.safeUnbox(restaurantOverrideLive != null ? restaurantOverrideLive.getValue() : null);
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                LiveData<List<String>> environmentNamesLive = null;
                if (presenter != null) {
                    // The index comes from a plain getter and is not observed. It is re-read only
                    // when this block runs: on an environment-list change, a new presenter or a
                    // full rebind.
                    selectedEnvironmentIndex = presenter.getSelectedEnvironmentIndex();
                    environmentNamesLive = presenter.getEnvironmentNames();
                }
                updateLiveDataRegistration(5, environmentNamesLive);
                if (environmentNamesLive != null) {
                    environmentNames = environmentNamesLive.getValue();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                LiveData<String> appPackageNameLive = null;
                if (presenter != null) {
                    appPackageNameLive = presenter.getAppPackageName();
                }
                updateLiveDataRegistration(2, appPackageNameLive);
                if (appPackageNameLive != null) {
                    appPackageName = appPackageNameLive.getValue();
                }
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                LiveData<String> brazeUserIdState = null;
                if (presenter != null) {
                    brazeUserIdState = presenter.getBrazeUserIdLive();
                }
                updateLiveDataRegistration(3, brazeUserIdState);
                if (brazeUserIdState != null) {
                    brazeUserId = brazeUserIdState.getValue();
                }
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                LiveData<String> productIdState = null;
                if (presenter != null) {
                    productIdState = presenter.getProductIdState();
                }
                updateLiveDataRegistration(4, productIdState);
                if (productIdState != null) {
                    productId = productIdState.getValue();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                LiveData<String> appVersionNameLive = null;
                if (presenter != null) {
                    appVersionNameLive = presenter.getAppVersionNameLive();
                }
                updateLiveDataRegistration(6, appVersionNameLive);
                if (appVersionNameLive != null) {
                    appVersionName = appVersionNameLive.getValue();
                }
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                LiveData<String> oloBaseUrlLive = null;
                if (presenter != null) {
                    oloBaseUrlLive = presenter.getOloBaseUrl();
                }
                updateLiveDataRegistration(7, oloBaseUrlLive);
                if (oloBaseUrlLive != null) {
                    oloBaseUrl = oloBaseUrlLive.getValue();
                }
            }
            if ((dirtyFlags & 0x3100L) != 0) {
                LiveData<Boolean> notificationsOverrideLive = null;
                if (presenter != null) {
                    // Registered in slot 8 (bit 0x100); the value is shown on notifySwitch.
                    notificationsOverrideLive = presenter.getOrderHistoryOverrideLive();
                }
                updateLiveDataRegistration(8, notificationsOverrideLive);
                notificationsOverride = ViewDataBinding.safeUnbox(notificationsOverrideLive != null ? notificationsOverrideLive.getValue() : null);
            }
            if ((dirtyFlags & 0x3200L) != 0) {
                LiveData<String> lastBasketGuidState = null;
                if (presenter != null) {
                    lastBasketGuidState = presenter.getLastBasketGuidState();
                }
                updateLiveDataRegistration(9, lastBasketGuidState);
                if (lastBasketGuidState != null) {
                    lastBasketGuid = lastBasketGuidState.getValue();
                }
            }
            // Runs only on a presenter change or full rebind, and only with a presenter. Otherwise
            // basketGuidListener stays null and input gets no per-keystroke callback.
            if ((dirtyFlags & 0x3000L) != 0 && presenter != null) {
                TextChangeListener listener = this.textChangeListener;
                if (listener == null) {
                    listener = new TextChangeListener();
                    this.textChangeListener = listener;
                }
                // Returns the same cached listener, now pointing at this presenter.
                basketGuidListener = listener.bindViewModel(presenter);
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                LiveData<Boolean> orderHistoryOverrideLive = null;
                if (presenter != null) {
                    orderHistoryOverrideLive = presenter.getMenuOverrideLive();
                }
                // Registered in slot 10 (bit 0x400); the value is shown on enableSwitch.
                updateLiveDataRegistration(10, orderHistoryOverrideLive);
                orderHistoryOverride = ViewDataBinding.safeUnbox(orderHistoryOverrideLive != null ? orderHistoryOverrideLive.getValue() : null);
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                LiveData<String> buildIdentifierLive = null;
                if (presenter != null) {
                    buildIdentifierLive = presenter.getBuildIdentifierLive();
                }
                updateLiveDataRegistration(11, buildIdentifierLive);
                if (buildIdentifierLive != null) {
                    buildIdentifier = buildIdentifierLive.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x3001L) != 0) {
            TextViewBindingAdapter.setText(this.hint, appVersionCode);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.caption, appVersionName);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            TextViewBindingAdapter.setText(this.note, appPackageName);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.toggle, restaurantOverride);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            TextViewBindingAdapter.setText(this.input, lastBasketGuid);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // Installs one watcher on input that carries both the keystroke callback and
            // mFirstTextWatcher. It sits under 0x3000 rather than 0x2000 because
            // basketGuidListener depends on the presenter.
            TextViewBindingAdapter.setTextWatcher(this.input, null, basketGuidListener, null, mFirstTextWatcher);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, brazeUserId);
        }
        // Runs only on a full rebind. These listeners hold no presenter and read it per event, so
        // a presenter change needs no reattachment.
        if ((dirtyFlags & 0x2000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, mSecondTextWatcher);
            this.dropdown.setOnDismissListener(mDismissListener);
            this.dropdown.setOnItemClickListener(mItemClickListener);
            this.primaryButton.setOnClickListener(mClickListener2);
            this.secondaryButton.setOnClickListener(mClickListener5);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, mThirdTextWatcher);
            this.cancelButton.setOnClickListener(mClickListener3);
            this.confirmButton.setOnClickListener(mClickListener4);
            this.helpButton.setOnClickListener(mClickListener1);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            TextViewBindingAdapter.setText(this.priceText, buildIdentifier);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            TextViewBindingAdapter.setText(this.badgeText, oloBaseUrl);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            // Hands the dropdown the environment list and the selected index; with no presenter
            // these are null and 0.
            AutoCompleteBindingKt.setAdapterWithInitialSelection(this.dropdown, environmentNames, selectedEnvironmentIndex);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.enableSwitch, orderHistoryOverride);
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notifySwitch, notificationsOverride);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, productId);
        }
    }
    ///////////////////////
    //// Listeners
    ///////////////////////

    public static class TextChangeListener implements TextViewBindingAdapter.OnTextChanged {
        /**
         * The model whose onBasketGuidChanged receives keystrokes. bindViewModel hands out this
         * instance only when the model is non-null.
         */
        private DevSettingsViewModel viewModel;
        public TextChangeListener bindViewModel(DevSettingsViewModel listener) {
            this.viewModel = listener;
            // Returning null for a null model means the view is given no text-changed callback.
            return ((listener) == (null)) ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Forwards all four TextWatcher arguments unchanged.
            this.viewModel.onBasketGuidChanged(s, start, before, count);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable.
        if (51 == variableId) {
            setPresenter((DevSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
