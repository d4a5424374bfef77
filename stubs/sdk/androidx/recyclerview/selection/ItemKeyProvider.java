// Stand-in for androidx.recyclerview:recyclerview-selection (ItemKeyProvider), which no registry here serves:
// maps a selection key to its adapter position, so the tracker can redraw that row.
package androidx.recyclerview.selection;

/**
 * The library's ItemKeyProvider also declares getKey(int) and takes a scope in its constructor;
 * this stub has only getPosition.
 */
public abstract class ItemKeyProvider<K> {

    /** The position of the item with the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(K key);
}
