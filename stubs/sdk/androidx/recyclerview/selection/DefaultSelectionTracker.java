// Stand-in for androidx.recyclerview:recyclerview-selection (the tracker that SelectionTracker.Builder builds),
// which no registry here serves: holds the selected keys, selects or toggles on a tap on an item that the
// ItemDetailsLookup finds, asks the SelectionPredicate, tells the observers and redraws the changed rows.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class DefaultSelectionTracker<K> extends SelectionTracker<K> {
    private static final String STATE_PREFIX = "androidx.recyclerview.selection:";

    private final String selectionId;
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final StorageStrategy<K> storage;
    private final SelectionPredicate<K> predicate;
    private final OnItemActivatedListener<K> onItemActivatedListener;
    private final Set<K> selection = new LinkedHashSet<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();

    DefaultSelectionTracker(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                            ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage,
                            SelectionPredicate<K> predicate, OnItemActivatedListener<K> onItemActivatedListener) {
        this.selectionId = selectionId;
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        this.storage = storage;
        this.predicate = predicate;
        this.onItemActivatedListener = onItemActivatedListener;

        final GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return onTap(e);
                    }
                });
        // Taps are watched, never intercepted, so the rows' own click handling still runs.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    /** With nothing selected the activation listener may take the tap; else the tapped key toggles. */
    private boolean onTap(MotionEvent e) {
        ItemDetailsLookup.ItemDetails<K> item = detailsLookup.getItemDetails(e);
        if (item == null || item.getSelectionKey() == null) return false;
        // A tap with nothing selected that no activation listener takes selects the item here. In
        // the library, a single tap with nothing selected selects only inside the item's selection
        // hotspot, and a long press or a drag starts a selection; this stub handles neither.
        if (!hasSelection() && onItemActivatedListener != null && onItemActivatedListener.onItemActivated(item, e)) {
            return true;
        }
        K key = item.getSelectionKey();
        boolean nextState = !isSelected(key);
        if (!predicate.canSetStateAtPosition(item.getPosition(), nextState)) return false;
        return nextState ? select(key) : deselect(key);
    }

    @Override
    public void addObserver(SelectionObserver<K> observer) {
        observers.add(observer);
    }

    @Override
    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    @Override
    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    @Override
    public boolean select(K key) {
        if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
        if (!predicate.canSelectMultiple()) {
            for (K previous : new ArrayList<>(selection)) {
                selection.remove(previous);
                onItemStateChanged(previous, false);
            }
        }
        selection.add(key);
        onItemStateChanged(key, true);
        return true;
    }

    @Override
    public boolean deselect(K key) {
        if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
        selection.remove(key);
        onItemStateChanged(key, false);
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (selection.isEmpty()) return;
        outState.putBundle(STATE_PREFIX + selectionId, storage.asBundle(selection));
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        if (state == null) return;
        Bundle saved = state.getBundle(STATE_PREFIX + selectionId);
        if (saved == null) return;
        for (K key : storage.asSelection(saved)) {
            if (selection.add(key)) onItemStateChanged(key, true);
        }
    }

    private void onItemStateChanged(K key, boolean selected) {
        for (SelectionObserver<K> observer : new ArrayList<>(observers)) {
            observer.onItemStateChanged(key, selected);
        }
        final int position = keyProvider.getPosition(key);
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) return;
        // A row may not be changed while the list lays out; it is then redrawn right after.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(() -> adapter.notifyItemChanged(position));
        } else {
            // The library redraws a row through the adapter with the
            // SelectionTracker.SELECTION_CHANGED_MARKER payload; this stub passes no payload, so
            // the whole row binds again.
            adapter.notifyItemChanged(position);
        }
    }
}
