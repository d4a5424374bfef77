package app.carousel

import androidx.recyclerview.selection.ItemDetailsLookup

interface CarouselSelectionBinder <T> {

    /**
     * Despite the name, returns item details for the selection library.
     */
    fun getTracker(): ItemDetailsLookup.ItemDetails<Long>

    fun bind(item: T, snapPositionItem: Long?, selectedByTracker: Boolean? = null)

}
