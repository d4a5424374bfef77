/*
 * Binds a locations screen layout to a LocationsViewModel2. It observes eleven LiveData and
 * observable sources on the view model, records which ones changed as bits in mDirtyFlags, and in
 * executeBindings reads only the dirty sources and pushes text, visibility, enabled state, card
 * elevation and end-icon settings into the views. Field-change callbacks, setViewModel and
 * invalidateAll only set bits and request a rebind, and executeBindings snapshots and clears those
 * bits under the object's lock before it touches any view. Three click listeners go through
 * onClick to the view model, and the included layout held as errorState gets the same lifecycle
 * owner, invalidation and rebind pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.R;
import com.normerio.ui.locations.LocationsViewModel2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.locations.RestaurantViewState;
import app.locations.SearchEndIconType;
import app.ui.binding2.EndIconBinding;
import app.ui.binding2.ViewBindings;
import app.ui.binding2.ViewStateBinding;
import callback.ClickHandler;

public class LocationDetailBinding2 extends LocationDetailBinding implements ClickHandler.ClickListener {
    /**
     * Describes the one included layout: layout_map_restaurant_hours, placed inside view 11 and
     * held at slot 16 of the mapped view array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to the slots 17 to 22 of the mapped view array; these views are found by id,
     * not by binding tag, so the constructor does not clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit i (0 to 11) marks registration slot i as changed, matching the ids handled in
     * onFieldChange; 0x1000 marks a new view model and 0x2000 a full invalidation. Every mask in
     * executeBindings includes 0x1000 and 0x2000, so either one rebinds all sources. Bits 0x4000
     * and above are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags;
    @NonNull
    private final View.OnClickListener mcallback2;
    @NonNull
    private final View.OnClickListener mcallback3;
    @NonNull
    private final View.OnClickListener mcallback1;

    /**
     * mapBindings walks the layout and fills a 23-slot array; the private constructor then picks
     * views from it by fixed index, so these indices must stay in line with the layout.
     */
    public LocationDetailBinding2(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 23, sIncludes, sViewsWithIds));
    }

    private LocationDetailBinding2(DataBindingComponent component, View view, Object[] objArr) {
        super(component, view, 12, (CardView) objArr[4], (TextView) objArr[7], (View) objArr[8], (ImageView) objArr[19], (LocationItemBinding2) objArr[16], (View) objArr[3], (FragmentContainerView) objArr[17], (LinearLayout) objArr[9], (TextView) objArr[22], (ImageView) objArr[21], (LinearLayout) objArr[10], (TextView) objArr[20], (MaterialButton) objArr[14], (ConstraintLayout) objArr[13], (MaterialButton) objArr[15], (View) objArr[12], (RecyclerView) objArr[18], (MaterialButton) objArr[1], (ConstraintLayout) objArr[11], (RecyclerView) objArr[2], (ConstraintLayout) objArr[0], (TextInputEditText) objArr[6], (TextInputLayout) objArr[5]);
        // Starts with all bits set; invalidateAll at the end replaces this with 0x2000.
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.label.setTag(null);
        this.divider.setTag(null);
        // Registers the included binding as a child so that it takes part in this binding's rebind
        // passes.
        setContainedBinding(this.errorState);
        this.overlay.setTag(null);
        this.actionsRow.setTag(null);
        this.footer.setTag(null);
        this.primaryButton.setTag(null);
        this.contentLayout.setTag(null);
        this.secondaryButton.setTag(null);
        this.separator.setTag(null);
        this.tertiaryButton.setTag(null);
        this.detailsLayout.setTag(null);
        this.secondaryList.setTag(null);
        this.formLayout.setTag(null);
        this.input.setTag(null);
        this.inputLayout.setTag(null);
        // Clears the binding tags left on the views and tags the root with this binding; the click
        // listeners are built only after that, and invalidateAll comes last so the first pass sees
        // every view and listener in place.
        setRootTag(view);
        // The numbers 1 to 3 come back as sourceId in onClick, which is how one listener class
        // serves three buttons.
        this.mcallback3 = new ClickHandler(this, 3);
        this.mcallback1 = new ClickHandler(this, 1);
        this.mcallback2 = new ClickHandler(this, 2);
        invalidateAll();
    }

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(23);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(11, new String[]{"layout_map_restaurant_hours"}, new int[]{16}, new int[]{R.layout.layout_map_restaurant_hours});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.view_about_details_layout, 17);
        sparseIntArray.put(R.id.view_about_subtitle, 18);
        sparseIntArray.put(R.id.view_about_search_icon, 19);
        sparseIntArray.put(R.id.view_about_search_clear_button, 20);
        sparseIntArray.put(R.id.view_about_loading, 21);
        sparseIntArray.put(R.id.view_about_error, 22);
    }

    /**
     * i is the registration slot given to updateLiveDataRegistration or updateRegistration in
     * executeBindings, and i2 is the property id of the change. Each handler marks bit 1<<i only
     * when i2 is 0, the whole-object change, and returns true so a rebind is requested; an unknown
     * slot returns false and nothing is marked.
     */
    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        switch (i) {
            case 0:
                return onChangeViewModelSearchText((MutableLiveData) obj, i2);
            case 1:
                return onChangeViewModelIsDiningOptionVisible((ObservableBoolean) obj, i2);
            case 2:
                return onChangeViewModelLocationsStatus((LiveData) obj, i2);
            case 3:
                return onChangeViewModelLocationsSubtitle((LiveData) obj, i2);
            case 4:
                return onChangeViewModelIsMessageVisible((androidx.lifecycle.MutableLiveData) obj, i2);
            case 5:
                return onChangeViewModelIsButtonsVisible((LiveData) obj, i2);
            case 6:
                return onChangeLocationStatus((LocationItemBinding2) obj, i2);
            case 7:
                return onChangeViewModelIsSearchIconVisible((LiveData) obj, i2);
            case 8:
                return onChangeViewModelIsActionsVisible((LiveData) obj, i2);
            case 9:
                return onChangeViewModelIsMapLayoutVisible((MutableLiveData) obj, i2);
            case 10:
                return onChangeViewModelIsTertiaryButtonVisible((LiveData) obj, i2);
            case 11:
                return onChangeViewModelIsLocationsStatusVisible((MutableLiveData) obj, i2);
            default:
                return false;
        }
    }

    /**
     * Passes the owner on to the included binding so that its LiveData observers follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.errorState.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Setting 0x1000 makes every mask in executeBindings match, so the next pass re-reads and
     * re-registers every source on the new model, or clears them all when the model is null. Id 51
     * is the same one that setVariable accepts.
     */
    @Override
    public void setViewModel(@Nullable LocationsViewModel2 locationsViewModel) {
        this.viewModel = locationsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Reads this.viewModel at click time, so listeners bound once keep working after setViewModel
     * swaps the model; with a null model a click does nothing. Source 1 (tertiaryButton) asks for
     * the current location, while sources 2 and 3 (primaryButton and secondaryButton) both select
     * the current restaurant.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId == 1) {
            LocationsViewModel2 locationsViewModel = this.viewModel;
            if (locationsViewModel != null) {
                locationsViewModel.requestCurrentLocation();
            }
        } else if (sourceId != 2) {
            if (sourceId == 3) {
                LocationsViewModel2 locationsViewModel2 = this.viewModel;
                if (locationsViewModel2 != null) {
                    locationsViewModel2.selectCurrentRestaurant();
                }
            }
        } else {
            LocationsViewModel2 locationsViewModel3 = this.viewModel;
            if (locationsViewModel3 != null) {
                locationsViewModel3.selectCurrentRestaurant();
            }
        }
    }

    /**
     * Reports pending work when this binding has dirty bits or the included errorState binding
     * still has pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.errorState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites rather than ORs the flags; since each mask tested in executeBindings includes
     * 0x2000, all the views are still rebound, and 0x2000 alone is what also rebinds the click
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8192;
        }
        this.errorState.invalidateAll();
        requestRebind();
    }

    private boolean onChangeViewModelSearchText(MutableLiveData<String> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsDiningOptionVisible(ObservableBoolean observableBoolean, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLocationsStatus(LiveData<SearchEndIconType> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLocationsSubtitle(LiveData<String> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsMessageVisible(androidx.lifecycle.MutableLiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsButtonsVisible(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 64 belongs to the included binding; no mask in executeBindings tests it, so a change
     * reported here asks for a rebind without refreshing any view of this binding.
     */
    private boolean onChangeLocationStatus(LocationItemBinding2 locationItemBinding2, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsSearchIconVisible(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsActionsVisible(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsMapLayoutVisible(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsTertiaryButtonVisible(LiveData<Boolean> liveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLocationsStatusVisible(MutableLiveData<Boolean> mutableLiveData, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the pending bits and zeroes the field while holding the lock, so a change that arrives
     * during this pass sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LocationsViewModel2 locationsViewModel = this.viewModel;
        Boolean locationsStatusVisible = null;
        MutableLiveData<Boolean> mapLayoutVisibleLiveData = null;
        boolean diningOptionVisible;
        RestaurantViewState viewState;
        Boolean searchIconVisible;
        boolean messageVisible;
        boolean searchIconHidden;
        boolean searchIconVisibleIsNull;
        boolean buttonsVisible;
        Boolean actionsVisible;
        Boolean mapLayoutVisible;
        String searchText;
        String locationsSubtitle;
        Boolean tertiaryButtonVisible;
        SearchEndIconType locationsStatus;
        boolean mapLayoutShown;
        boolean mapLayoutShownAndSearchIconHidden;
        boolean locationsStatusHidden;
        // 0x3fbf covers bits 0 to 5, 7 to 11 and both the view-model and invalidation bits; it
        // leaves out only bit 64. When nothing in it is dirty, the else branch sets every value to
        // null or false and the blocks below skip their view updates.
        if ((dirtyFlags & 0x3fbfL) != 0L) {
            if ((dirtyFlags & 0x3001L) != 0L) {
                LiveData<String> searchTextLiveData;
                if (locationsViewModel != null) {
                    searchTextLiveData = locationsViewModel.getSearchText();
                } else {
                    searchTextLiveData = null;
                }
                // Moves the slot-0 observation to the current LiveData, so an old model's source
                // stops triggering rebinds; a null source clears the slot.
                updateLiveDataRegistration(0, searchTextLiveData);
                if (searchTextLiveData != null) {
                    searchText = searchTextLiveData.getValue();
                } else {
                    searchText = null;
                }
            } else {
                searchText = null;
            }
            if ((dirtyFlags & 0x3002L) != 0L) {
                ObservableBoolean diningOptionObservable;
                if (locationsViewModel != null) {
                    diningOptionObservable = locationsViewModel.getSearchingState();
                } else {
                    diningOptionObservable = null;
                }
                updateRegistration(1, diningOptionObservable);
                if (diningOptionObservable != null) {
                    diningOptionVisible = diningOptionObservable.get();
                } else {
                    diningOptionVisible = false;
                }
            } else {
                diningOptionVisible = false;
            }
            if ((dirtyFlags & 0x3004L) != 0L) {
                LiveData<SearchEndIconType> locationsStatusLiveData;
                if (locationsViewModel != null) {
                    locationsStatusLiveData = locationsViewModel.getEndIconType();
                } else {
                    locationsStatusLiveData = null;
                }
                updateLiveDataRegistration(2, locationsStatusLiveData);
                if (locationsStatusLiveData != null) {
                    locationsStatus = locationsStatusLiveData.getValue();
                } else {
                    locationsStatus = null;
                }
            } else {
                locationsStatus = null;
            }
            // This value is read without any registration, so it only refreshes when the view
            // model is set or everything is invalidated (mask 0x3000).
            viewState = (dirtyFlags & 0x3000L) != 0L && locationsViewModel != null ? locationsViewModel.getUiModelRestaurant() : null;
            if ((dirtyFlags & 0x3008L) != 0L) {
                LiveData<String> subtitleLiveData;
                if (locationsViewModel != null) {
                    subtitleLiveData = locationsViewModel.getSearchQuery();
                } else {
                    subtitleLiveData = null;
                }
                updateLiveDataRegistration(3, subtitleLiveData);
                if (subtitleLiveData != null) {
                    locationsSubtitle = subtitleLiveData.getValue();
                } else {
                    locationsSubtitle = null;
                }
            } else {
                locationsSubtitle = null;
            }
            // 0x3290 covers slots 4, 7 and 9. The pair read here feeds both the contentLayout
            // visibility and searchIconHidden, which the map block below needs, so this block has
            // to run before that one; its mask contains every bit of 0x3280, so it always runs
            // whenever the map block does.
            long messageFlags = dirtyFlags & 0x3290L;
            if (messageFlags != 0L) {
                LiveData<Boolean> messageVisibleLiveData;
                LiveData<Boolean> searchIconVisibleLiveData;
                if (locationsViewModel != null) {
                    messageVisibleLiveData = locationsViewModel.getLocationPermissionGranted();
                    searchIconVisibleLiveData = locationsViewModel.getListVisible();
                } else {
                    messageVisibleLiveData = null;
                    searchIconVisibleLiveData = null;
                }
                updateLiveDataRegistration(4, messageVisibleLiveData);
                updateLiveDataRegistration(7, searchIconVisibleLiveData);
                Boolean messageVisibleValue = messageVisibleLiveData != null ? messageVisibleLiveData.getValue() : null;
                if (searchIconVisibleLiveData != null) {
                    searchIconVisible = searchIconVisibleLiveData.getValue();
                } else {
                    searchIconVisible = null;
                }
                // safeUnbox turns a null Boolean into false. The derived bit chosen next records
                // which branch the contentLayout expression takes: 0x20000 when messageVisible is
                // true, 0x10000 when it is false, and in that case the map layout value must also
                // be read.
                messageVisible = ViewDataBinding.safeUnbox(messageVisibleValue);
                boolean searchIconVisibleUnboxed = ViewDataBinding.safeUnbox(searchIconVisible);
                if (messageFlags != 0L) {
                    if (messageVisible) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // A null searchIconVisible unboxes to false, so searchIconHidden is then true.
                searchIconHidden = !searchIconVisibleUnboxed;
                long searchIconFlags = dirtyFlags & 0x3080L;
                if (searchIconFlags != 0L) {
                    searchIconVisibleIsNull = searchIconVisible == null;
                    if (searchIconFlags != 0L) {
                        // 0x8000 marks a null value and 0x4000 a non-null one;
                        // searchIconVisibleIsNull decides below whether the Boolean may be
                        // unboxed.
                        dirtyFlags |= searchIconVisibleIsNull ? 0x8000L : 0x4000L;
                    }
                } else {
                    searchIconVisibleIsNull = false;
                }
            } else {
                searchIconVisible = null;
                searchIconHidden = false;
                messageVisible = false;
                searchIconVisibleIsNull = false;
            }
            if ((dirtyFlags & 0x3020L) != 0L) {
                LiveData<Boolean> buttonsVisibleLiveData;
                if (locationsViewModel != null) {
                    buttonsVisibleLiveData = locationsViewModel.getNetworkConnected();
                } else {
                    buttonsVisibleLiveData = null;
                }
                updateLiveDataRegistration(5, buttonsVisibleLiveData);
                buttonsVisible = ViewDataBinding.safeUnbox(buttonsVisibleLiveData != null ? buttonsVisibleLiveData.getValue() : null);
            } else {
                buttonsVisible = false;
            }
            if ((dirtyFlags & 0x3100L) != 0L) {
                LiveData<Boolean> actionsVisibleLiveData;
                if (locationsViewModel != null) {
                    actionsVisibleLiveData = locationsViewModel.getShowTopBanner();
                } else {
                    actionsVisibleLiveData = null;
                }
                updateLiveDataRegistration(8, actionsVisibleLiveData);
                if (actionsVisibleLiveData != null) {
                    actionsVisible = actionsVisibleLiveData.getValue();
                } else {
                    actionsVisible = null;
                }
            } else {
                actionsVisible = null;
            }
            if ((dirtyFlags & 0x3280L) != 0L) {
                if (locationsViewModel != null) {
                    mapLayoutVisibleLiveData = locationsViewModel.getShowSearchButton();
                } else {
                    mapLayoutVisibleLiveData = null;
                }
                updateLiveDataRegistration(9, mapLayoutVisibleLiveData);
                if (mapLayoutVisibleLiveData != null) {
                    mapLayoutVisible = mapLayoutVisibleLiveData.getValue();
                } else {
                    mapLayoutVisible = null;
                }
                // Example: getShowSearchButton holds true and getListVisible holds false, so
                // searchIconHidden is true and mapLayoutShownAndSearchIconHidden is true, and
                // separator and detailsLayout are both shown.
                mapLayoutShown = ViewDataBinding.safeUnbox(mapLayoutVisible);
                mapLayoutShownAndSearchIconHidden = mapLayoutShown & searchIconHidden;
            } else {
                mapLayoutVisibleLiveData = null;
                mapLayoutVisible = null;
                mapLayoutShown = false;
                mapLayoutShownAndSearchIconHidden = false;
            }
            if ((dirtyFlags & 0x3400L) != 0L) {
                LiveData<Boolean> tertiaryButtonVisibleLiveData;
                if (locationsViewModel != null) {
                    tertiaryButtonVisibleLiveData = locationsViewModel.getLocationListVisible();
                } else {
                    tertiaryButtonVisibleLiveData = null;
                }
                updateLiveDataRegistration(10, tertiaryButtonVisibleLiveData);
                if (tertiaryButtonVisibleLiveData != null) {
                    tertiaryButtonVisible = tertiaryButtonVisibleLiveData.getValue();
                } else {
                    tertiaryButtonVisible = null;
                }
            } else {
                tertiaryButtonVisible = null;
            }
            if ((dirtyFlags & 0x3800L) != 0L) {
                LiveData<Boolean> locationsStatusVisibleLiveData;
                if (locationsViewModel != null) {
                    locationsStatusVisibleLiveData = locationsViewModel.getLocationServiceOn();
                } else {
                    locationsStatusVisibleLiveData = null;
                }
                updateLiveDataRegistration(11, locationsStatusVisibleLiveData);
                // locationsStatusVisible keeps its initial null when the source is null, and then
                // locationsStatusHidden comes out true.
                if (locationsStatusVisibleLiveData != null) {
                    locationsStatusVisible = locationsStatusVisibleLiveData.getValue();
                }
                locationsStatusHidden = !ViewDataBinding.safeUnbox(locationsStatusVisible);
            } else {
                locationsStatusVisible = null;
                locationsStatusHidden = false;
            }
        } else {
            locationsStatus = null;
            locationsStatusVisible = null;
            viewState = null;
            searchText = null;
            tertiaryButtonVisible = null;
            searchIconVisible = null;
            actionsVisible = null;
            locationsSubtitle = null;
            mapLayoutVisible = null;
            mapLayoutShown = false;
            locationsStatusHidden = false;
            diningOptionVisible = false;
            searchIconHidden = false;
            messageVisible = false;
            buttonsVisible = false;
            searchIconVisibleIsNull = false;
            mapLayoutShownAndSearchIconHidden = false;
        }
        // Message is hidden: the map layout flag decides the primary button layout instead
        if ((dirtyFlags & 0x10000L) != 0L) {
            // Reached when only slot 4 changed to false, say dirty 0x10: the 0x3280 block did not
            // run, so mapLayoutShown would still be false. This re-reads getShowSearchButton and
            // re-registers slot 9 so the contentLayout expression below uses the current value;
            // with no view model it falls back to what the map block read.
            LiveData<Boolean> mapLayoutSource = locationsViewModel != null ? locationsViewModel.getShowSearchButton() : mapLayoutVisibleLiveData;
            updateLiveDataRegistration(9, mapLayoutSource);
            mapLayoutShown = ViewDataBinding.safeUnbox(mapLayoutSource != null ? mapLayoutSource.getValue() : mapLayoutVisible);
        }
        long searchIconDirty = dirtyFlags & 0x3080L;
        boolean searchIconShown;
        // The null check comes first so that the unboxing on the next line never meets a null
        // Boolean; a null value shows as false.
        if (searchIconDirty != 0L && !searchIconVisibleIsNull) {
            searchIconShown = searchIconVisible;
        } else {
            searchIconShown = false;
        }
        long messageDirty = dirtyFlags & 0x3290L;
        // contentLayout is visible when (messageVisible, or else mapLayoutShown) holds and the
        // search icon is hidden. Example: messageVisible true and searchIconVisible false give
        // true & true, so visible; with searchIconVisible true it is hidden whatever the other two
        // values are.
        boolean primaryButtonLayoutVisible = messageDirty != 0L ? (messageVisible ? true : mapLayoutShown) & searchIconHidden : false;
        if (searchIconDirty != 0L) {
            // One value drives the card elevation and the visibility of label, divider, overlay
            // and secondaryList, so these five always change together.
            ViewStateBinding.setCardElevationForState(this.card, searchIconShown);
            ViewBindings.setVisibleIfTrue(this.label, searchIconShown);
            ViewBindings.setVisibleIfTrue(this.divider, searchIconShown);
            ViewBindings.setVisibleIfTrue(this.overlay, searchIconShown);
            ViewBindings.setVisibleIfTrue(this.secondaryList, searchIconShown);
        }
        if ((dirtyFlags & 0x3000L) != 0L) {
            // The included layout gets the restaurant view state and the model itself; the
            // end-icon click handler on inputLayout is rebound at the same time, whenever the
            // model changes.
            this.errorState.setItem(viewState);
            this.errorState.setItemViewModel(locationsViewModel);
            EndIconBinding.setLocationsEndIconClick(this.inputLayout, locationsViewModel);
        }
        if ((dirtyFlags & 0x3100L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.actionsRow, actionsVisible);
        }
        if ((dirtyFlags & 0x3002L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.footer, diningOptionVisible);
        }
        if ((dirtyFlags & 0x3800L) != 0L) {
            // primaryButton and secondaryButton show opposite states of one source: primaryButton
            // is shown when the location service value is false or null, and secondaryButton is
            // given the raw Boolean.
            ViewBindings.setVisibleIfTrue(this.primaryButton, locationsStatusHidden);
            ViewBindings.setVisibleIfTrue(this.secondaryButton, locationsStatusVisible);
        }
        if ((dirtyFlags & 0x3020L) != 0L) {
            this.primaryButton.setEnabled(buttonsVisible);
            this.secondaryButton.setEnabled(buttonsVisible);
        }
        // Only the invalidation bit rebinds the listeners, which in practice means the first pass
        // after construction; setViewModel does not need them rebound because onClick reads the
        // model at click time.
        if ((dirtyFlags & 0x2000L) != 0L) {
            this.primaryButton.setOnClickListener(this.mcallback2);
            this.secondaryButton.setOnClickListener(this.mcallback3);
            this.tertiaryButton.setOnClickListener(this.mcallback1);
        }
        if ((dirtyFlags & 0x3001L) != 0L) {
            // Both buttons get the same text from the search text source.
            TextViewBindingAdapter.setText(this.primaryButton, searchText);
            TextViewBindingAdapter.setText(this.secondaryButton, searchText);
        }
        if (messageDirty != 0L) {
            ViewBindings.setVisibleIfTrue(this.contentLayout, primaryButtonLayoutVisible);
        }
        if ((dirtyFlags & 0x3280L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.separator, mapLayoutShownAndSearchIconHidden);
            ViewBindings.setVisibleIfTrue(this.detailsLayout, mapLayoutShownAndSearchIconHidden);
        }
        if ((dirtyFlags & 0x3400L) != 0L) {
            ViewBindings.setVisibleIfTrue(this.tertiaryButton, tertiaryButtonVisible);
        }
        if ((dirtyFlags & 0x3008L) != 0L) {
            TextViewBindingAdapter.setText(this.input, locationsSubtitle);
        }
        if ((dirtyFlags & 0x3004L) != 0L) {
            EndIconBinding.setLocationsEndIconType(this.inputLayout, locationsStatus);
        }
        // Runs the included binding's pending work within this pass, after its item and view model
        // were set above.
        executeBindingsOn(this.errorState);
    }

    /**
     * Only id 51, the view model, is accepted; any other id returns false so the caller knows the
     * variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (51 == variableId) {
            setViewModel((LocationsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
