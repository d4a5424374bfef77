/*
 * Binding adapters that drive a TextInputLayout's end icon. Two generic adapters take a
 * DrawableState and a click lambda. The @Deprecated adapters map a SearchEndIconType to an icon
 * and a content description, or map a click to actions on LocationsViewModel2 or
 * DeliveryAddressViewModel.
 */
@file:JvmName("EndIconBinding")

package app.ui.binding2

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.BindingAdapter
import app.locations.SearchEndIconType
import com.normerio.domain.util.DrawableState
import com.normerio.presentation.R
import com.normerio.ui.locations.LocationsViewModel2
import com.google.android.material.textfield.TextInputLayout
import delivery.DeliveryAddressViewModel

@Deprecated("Use only in locations fragment - a generic solution exists as setEndIconOnClicked")
@BindingAdapter("setEndIconClick")
fun setLocationsEndIconClick(view: TextInputLayout, parentViewModel: LocationsViewModel2) {
    view.setEndIconOnClickListener {
        // A null icon type is handled like DELETE: the click clears the search text and hides the
        // location list. Any other type, such as LIST or MAP, toggles between list and map.
        if (parentViewModel.getEndIconType().value == null ||
            parentViewModel.getEndIconType().value == SearchEndIconType.DELETE
        ) {
            parentViewModel.setSearchText("")
            parentViewModel.setLocationListVisible(false)
        } else {
            parentViewModel.toggleListMap()
        }
    }
}

@Deprecated("Use only in User Address fragment - a generic solution exists as endIconDrawableWithState")
@BindingAdapter("setEndIconType")
fun applyEndIconType(view: TextInputLayout, endIconType: SearchEndIconType?) {
    // A null type leaves the end icon as it was. Only DELETE shows the clear icon; every other
    // type hides the icon and removes its drawable and description.
    endIconType?.let {
        when (it) {
            SearchEndIconType.DELETE -> {
                view.endIconDrawable =
                    ResourcesCompat.getDrawable(
                        view.resources,
                        R.drawable.ic_clear_black_24dp,
                        null,
                    )
                view.setEndIconContentDescription(R.string.accessibility_delete)
                view.isEndIconVisible = true
            }

            else -> {
                view.endIconDrawable = null
                view.isEndIconVisible = false
                view.endIconContentDescription = ""
                view.isEndIconCheckable = false
            }
        }
    }
}

@BindingAdapter("endIconDrawableWithState")
fun applyEndIconDrawableState(inputLayout: TextInputLayout, state: DrawableState?) {
    // Checkable is turned off before either branch, so the end icon never keeps a checked state.
    inputLayout.isEndIconCheckable = false

    // Any state other than DrawableState.Drawn, including null, hides the icon and clears its
    // drawable and description.
    if (state is DrawableState.Drawn) {
        inputLayout.endIconDrawable = state.drawable
        inputLayout.endIconContentDescription = state.contentDescription
        inputLayout.isEndIconVisible = true
    } else {
        inputLayout.isEndIconVisible = false
        inputLayout.endIconDrawable = null
        inputLayout.endIconContentDescription = null
    }
}

@BindingAdapter("setEndIconOnClicked")
fun setEndIconOnClicked(inputLayout: TextInputLayout, onClicked: () -> Unit) {
    // Each end-icon click is forwarded to onClicked, so the layout needs no knowledge of a view
    // model.
    inputLayout.setEndIconOnClickListener {
        onClicked.invoke()
    }
}

@Deprecated("Use only in locations fragment - a generic solution exists as endIconDrawableWithState")
@BindingAdapter("setLocationsEndIconType")
fun setLocationsEndIconType(view: TextInputLayout, endIconType: SearchEndIconType?) {
    // A null type leaves the icon untouched. LIST and MAP set their own description and drawable;
    // every other type falls back to the clear icon with the delete description. Visibility is not
    // changed here.
    endIconType?.let {
        val drawable: Drawable? =
            when (it) {
                SearchEndIconType.LIST -> {
                    view.setEndIconContentDescription(R.string.accessibility_list)
                    ContextCompat.getDrawable(view.context, R.drawable.ic_list_view)
                }

                SearchEndIconType.MAP -> {
                    view.setEndIconContentDescription(R.string.accessibility_map)
                    ContextCompat.getDrawable(view.context, R.drawable.ic_map_view)
                }

                else -> {
                    view.setEndIconContentDescription(R.string.accessibility_delete)
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_clear_black_24dp,
                    )
                }
            }
        view.endIconDrawable = drawable
        view.isEndIconCheckable = false
    }
}

@Deprecated("Use only in User Address fragment - a generic solution exists as setEndIconOnClicked")
@BindingAdapter("setAddressEndIconClick")
fun setAddressEndIconClick(view: TextInputLayout, parentViewModel: DeliveryAddressViewModel) {
    // Each click resets the search, then switches the icon type to CLEAR, then drops the selected
    // place.
    view.setEndIconOnClickListener {
        parentViewModel.resetSearch()
        parentViewModel.setEndIconType(SearchEndIconType.CLEAR)
        parentViewModel.clearSelectedPlace()
    }
}
