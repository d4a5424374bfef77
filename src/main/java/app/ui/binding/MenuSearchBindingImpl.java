/*
 * Binds the menu search layout to a MenuViewModel in both directions. Nine observable sources on
 * the model are registered in local slots 0 to 8. Each change callback sets its own bit in
 * dirtyFlags and asks for a rebind. executeBindings then reads and clears the bits under the lock,
 * re-reads only the sources whose own bits, the model bit or the full-rebind bit are set, and
 * pushes the values into three recycler views, the search field, an icon and the empty text. Typed
 * text flows back through searchTextWatcher into the model's query LiveData.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.domain.model.MenuCategories;
import com.normerio.domain.util.DrawableState;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.menu.MenuRecyclerBindings;
import app.menu.MenuViewModel;
import app.ui.binding2.EndIconBinding;
import app.ui.binding2.ViewBindings;
import kotlin.jvm.functions.Function0;

public class MenuSearchBindingImpl extends MenuSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private InverseBindingListener searchTextWatcher;
    // Bits 0-8: observed fields, bit 0x200: view model, bit 0x400: full rebind.
    private long dirtyFlags;

    public MenuSearchBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine view slots, 0 to 8; slot 8 is the only one placed through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MenuSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This 9 is the count of observed local fields, matching registration slots 0 to 8 in
        // executeBindings.
        super(bindingComponent, root, 9, (CardView) bindings[8], (RecyclerView) bindings[5], (RecyclerView) bindings[3], (ImageView) bindings[7], (TextInputLayout) bindings[1], (TextInputEditText) bindings[2], (TextView) bindings[6], (RecyclerView) bindings[4]);
        // Writes text typed into the search field back to the view model.
        this.searchTextWatcher = new InverseBindingListener() {
            @Override
            public void onChange() {
                String text = TextViewBindingAdapter.getTextString(MenuSearchBindingImpl.this.searchInput);
                // Reads the model when the listener fires, so a model set later is the one
                // updated; with no model, or no query LiveData, the edit is dropped.
                MenuViewModel localVm = viewModel;
                if (localVm != null) {
                    MutableLiveData<String> query = localVm.getSearchQueryFlow();
                    if (query != null) {
                        // Setting the query makes slot 3 fire, which sets bit 8 and later calls
                        // setText with the same text; the library's setText adapter skips text
                        // equal to what the field already shows, so this does not start a loop.
                        query.setValue(text);
                    }
                }
            }
        };
        // invalidateAll at the end of the constructor replaces this with only bit 1024.
        this.dirtyFlags = -1;
        this.list.setTag((Object) null);
        this.categoryList.setTag((Object) null);
        this.icon.setTag((Object) null);
        this.searchLayout.setTag((Object) null);
        this.searchInput.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.emptyText.setTag((Object) null);
        this.itemList.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Each handler below ignores any fieldId other than 0, sets one bit and returns true so the
     * base class schedules a rebind. The bit depends on the slot that onFieldChange calls the
     * handler for, not on the handler's name.
     */
    private boolean onChangeViewModelCategories(ObservableField<ArrayList<MenuCategories>> observableField, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelItems(MutableLiveData<List<MenuCategories>> mutableLiveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeViewModelLoading(LiveData<Boolean> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelDrawable(LiveData<DrawableState> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelHint(MutableLiveData<String> mutableLiveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> mutableLiveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 256;
        }
        return true;
    }

    private boolean onChangeViewModelSearchText(MutableLiveData<String> mutableLiveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelVisible(MutableLiveData<Boolean> mutableLiveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelActive(LiveData<Boolean> liveData, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot n sets bit 1 << n: slot 0 sets 1, slot 1 sets 2, and so on up to slot 8, which sets
     * 256. The casts rely on each slot holding the object registered for it in executeBindings.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelCategories((ObservableField<ArrayList<MenuCategories>>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelActive((LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelVisible((MutableLiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelSearchText((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelDrawable((LiveData<DrawableState>) object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelHint((MutableLiveData<String>) object, fieldId);
            }
            case 7: {
                return this.onChangeViewModelItems((MutableLiveData<List<MenuCategories>>) object, fieldId);
            }
            case 8: {
                return this.onChangeViewModelEnabled((MutableLiveData<Boolean>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setViewModel(@Nullable MenuViewModel viewModel) {
        // Bit 512 is part of every read mask in executeBindings, so every source is fetched from
        // the new model and registered again.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 512;
        }
        // 51 is the same id that setVariable accepts.
        this.notifyPropertyChanged(51);
        super.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1024;
        }
        this.requestRebind();
    }

    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and clearing the bits under the lock leaves any change flagged during this
            // pass for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MenuViewModel vm = viewModel;
        Boolean boolLoading = null;
        ArrayList<MenuCategories> categories = null;
        boolean tablet = false;
        boolean noSearch = false;
        Function0 refreshCallback = null;
        boolean searchInactive = false;
        String searchText = null;
        String hint = null;
        DrawableState drawable = null;
        List<MenuCategories> items = null;
        MenuViewModel self = null;
        Boolean boolEmpty = null;
        Boolean boolVisible = null;

        // 2047 covers all eleven bits. Each inner mask is 1536 (the model and full-rebind bits)
        // plus the bits of the sources it reads. For example, when only slot 3 emits, flags is 8:
        // 8 & 1544 is 8, so only the query is re-read and written to the field, while 8 & 1665 is
        // 0, so isTabletLayout and getSelfAlias are not called.
        if ((flags & 2047) != 0) {
            // tablet and self feed the recycler bindings for slots 0 and 7, so they are fetched
            // when either of those bits is set, or the model or full-rebind bit.
            if ((flags & 1665) != 0 && vm != null) {
                tablet = vm.isTabletLayout();
                self = vm.getSelfAlias();
            }

            if ((flags & 1537) != 0) {
                ObservableField<ArrayList<MenuCategories>> categoriesField = vm != null ? vm.getCategoriesState() : null;
                updateRegistration(0, categoriesField);
                if (categoriesField != null) {
                    categories = categoriesField.get();
                }
            }

            // The refresh callback depends on the model alone, not on any observed source.
            if ((flags & 1536) != 0 && vm != null) {
                refreshCallback = vm.getRefreshCallback();
            }

            // Slots 1 and 2 are read together because noSearch needs both: it is true only when
            // both values are true, and safeUnbox turns a null into false. For example, values
            // true and null give true & false, so noSearch is false.
            if ((flags & 1542) != 0) {
                LiveData<Boolean> visibleFlow = vm != null ? vm.getFilteredCategoriesFlow() : null;
                MutableLiveData<Boolean> emptyFlow = vm != null ? vm.getSearchEmptyFlow() : null;
                // Registering a null source removes the observer left on a previous model's
                // LiveData.
                updateLiveDataRegistration(1, visibleFlow);
                updateLiveDataRegistration(2, emptyFlow);

                if (visibleFlow != null) {
                    boolVisible = visibleFlow.getValue();
                }
                if (emptyFlow != null) {
                    boolEmpty = emptyFlow.getValue();
                }

                noSearch = ViewDataBinding.safeUnbox(boolEmpty) & ViewDataBinding.safeUnbox(boolVisible);
            }

            if ((flags & 1544) != 0) {
                MutableLiveData<String> searchFlow = vm != null ? vm.getSearchQueryFlow() : null;
                updateLiveDataRegistration(3, searchFlow);
                if (searchFlow != null) {
                    searchText = searchFlow.getValue();
                }
            }

            if ((flags & 1552) != 0) {
                LiveData<DrawableState> drawableFlow = vm != null ? vm.getDrawableStateFlow() : null;
                updateLiveDataRegistration(4, drawableFlow);
                if (drawableFlow != null) {
                    drawable = drawableFlow.getValue();
                }
            }

            if ((flags & 1568) != 0) {
                LiveData<Boolean> loadingFlow = vm != null ? vm.getIsLoadingFlow() : null;
                updateLiveDataRegistration(5, loadingFlow);
                if (loadingFlow != null) {
                    boolLoading = loadingFlow.getValue();
                }
            }

            if ((flags & 1600) != 0) {
                MutableLiveData<String> hintFlow = vm != null ? vm.getSearchHintFlow() : null;
                updateLiveDataRegistration(6, hintFlow);
                if (hintFlow != null) {
                    hint = hintFlow.getValue();
                }
            }

            if ((flags & 1664) != 0) {
                MutableLiveData<List<MenuCategories>> itemsFlow = vm != null ? vm.getMenuCategoriesFlow() : null;
                updateLiveDataRegistration(7, itemsFlow);
                if (itemsFlow != null) {
                    items = itemsFlow.getValue();
                }
            }

            if ((flags & 1792) != 0) {
                // A missing LiveData or a null value counts as not active, so searchInactive
                // becomes true.
                MutableLiveData<Boolean> activeFlow = vm != null ? vm.getSearchActiveFlow() : null;
                updateLiveDataRegistration(8, activeFlow);
                boolean active = false;
                if (activeFlow != null) {
                    active = ViewDataBinding.safeUnbox(activeFlow.getValue());
                }
                searchInactive = !active;
            }
        }

        if ((flags & 1568) != 0) {
            // The loading value from slot 5 controls the visibility of list, the same view that
            // the items from slot 7 fill just below.
            ViewBindings.setVisibleIfTrue(this.list, boolLoading);
        }

        if ((flags & 1664) != 0) {
            MenuRecyclerBindings.bindMenuSearchRecycler(this.list, items, self, tablet);
        }

        // Both the category list and the item list follow the inverse of the slot 8 value.
        if ((flags & 1792) != 0) {
            ViewBindings.setVisibleIfTrue(this.categoryList, searchInactive);
            ViewBindings.setVisibleIfTrue(this.itemList, searchInactive);
        }

        // The same categories value from slot 0 feeds both the category names and the item
        // recycler.
        if ((flags & 1537) != 0) {
            MenuRecyclerBindings.bindCategoryNames(this.categoryList, categories, self);
            MenuRecyclerBindings.bindMenuRecycler(this.itemList, categories, self, tablet);
        }

        if ((flags & 1542) != 0) {
            ViewBindings.setVisibleIfTrue(this.icon, noSearch);
        }

        if ((flags & 1552) != 0) {
            EndIconBinding.applyEndIconDrawableState(this.searchLayout, drawable);
        }

        if ((flags & 1536) != 0) {
            EndIconBinding.setEndIconOnClicked(this.searchLayout, refreshCallback);
        }

        if ((flags & 1544) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, searchText);
        }

        // Only the full rebind attaches the watcher; the model bit alone does not. The watcher
        // needs no re-attaching because it looks up the model each time it fires.
        if ((flags & 1024) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.searchTextWatcher);
        }

        // Mask 1538 reuses the boolVisible read in the 1542 block. A change in slot 2 alone reruns
        // that block but leaves this visibility untouched.
        if ((flags & 1538) != 0) {
            ViewBindings.setVisibleIfTrue(this.emptyText, boolVisible);
        }

        if ((flags & 1600) != 0) {
            TextViewBindingAdapter.setText(this.emptyText, hint);
        }
    }

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The key is a view id, and 8 is its slot in the bindings array, which the constructor
        // casts to the CardView.
        sparseIntArray.put(2131362084, 8);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((MenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
