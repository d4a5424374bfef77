// Stand-in for androidx.recyclerview:recyclerview-selection (SelectionTracker), which no registry here serves:
// keeps the selected keys of a RecyclerView, built by its Builder, which also wires taps on the list to it.
package androidx.recyclerview.selection;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The library's tracker also offers clearSelection, getSelection and setItemsSelected, which this
 * stub lacks.
 */
public abstract class SelectionTracker<K> {

    public abstract void addObserver(SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    public abstract boolean isSelected(K key);

    /** Selects the key; in single selection the earlier selection is cleared first. */
    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    /** Writes the selection into outState through the storage strategy. */
    public abstract void onSaveInstanceState(Bundle outState);

    /** Restores a selection that onSaveInstanceState wrote under the same selection id. */
    public abstract void onRestoreInstanceState(Bundle state);

    /** Told of each key whose state changes. */
    public abstract static class SelectionObserver<K> {
        /**
         * Only onItemStateChanged exists here. The library's SelectionObserver also has
         * onSelectionChanged, onSelectionRefresh and onSelectionRestored, and this stub never
         * calls any of them.
         */
        public void onItemStateChanged(K key, boolean selected) {
        }
    }

    /** Decides which keys and positions may change state, and whether more than one may be selected. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private final StorageStrategy<K> storage;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };
        private OnItemActivatedListener<K> onItemActivatedListener;

        public Builder(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        public Builder<K> withSelectionPredicate(SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder<K> withOnItemActivatedListener(OnItemActivatedListener<K> listener) {
            this.onItemActivatedListener = listener;
            return this;
        }

        public SelectionTracker<K> build() {
            return new DefaultSelectionTracker<>(selectionId, recyclerView, keyProvider, detailsLookup, storage,
                    predicate, onItemActivatedListener);
        }
    }
}
