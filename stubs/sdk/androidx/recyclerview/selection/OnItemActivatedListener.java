// Stand-in for androidx.recyclerview:recyclerview-selection (OnItemActivatedListener), which no registry here serves:
// told of a tap on an item while nothing is selected; returns true when it handled the tap.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

public interface OnItemActivatedListener<K> {
    boolean onItemActivated(ItemDetailsLookup.ItemDetails<K> item, MotionEvent e);
}
