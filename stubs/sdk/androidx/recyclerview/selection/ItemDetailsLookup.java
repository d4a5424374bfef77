// Stand-in for androidx.recyclerview:recyclerview-selection (ItemDetailsLookup), which no registry here serves:
// the app's lookup from a touch event to the item under it, which the tracker asks on each tap.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public abstract class ItemDetailsLookup<K> {

    /** The item under the event, or null where the event is over no selectable item. */
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** Position and selection key of one item. */
    public abstract static class ItemDetails<K> {
        /**
         * The library's ItemDetails also has inSelectionHotspot and inDragRegion, which this stub
         * omits.
         */
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }
}
