// Stand-in for androidx.recyclerview:recyclerview-selection (StorageStrategy), which no registry here serves:
// writes a selection into a Bundle and reads it back, for the tracker's saved instance state.
package androidx.recyclerview.selection;

import android.os.Bundle;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class StorageStrategy<K> {
    static final String SELECTION_ENTRIES = "androidx.recyclerview.selection.entries";

    public abstract Bundle asBundle(Set<K> selection);

    public abstract Set<K> asSelection(Bundle state);

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>() {
            @Override
            public Bundle asBundle(Set<Long> selection) {
                long[] keys = new long[selection.size()];
                int i = 0;
                for (Long key : selection) keys[i++] = key;
                Bundle bundle = new Bundle();
                // The library also stores the key type and reads back null when that type differs;
                // this stub stores and checks no type.
                bundle.putLongArray(SELECTION_ENTRIES, keys);
                return bundle;
            }

            @Override
            public Set<Long> asSelection(Bundle state) {
                Set<Long> selection = new LinkedHashSet<>();
                long[] keys = state.getLongArray(SELECTION_ENTRIES);
                if (keys != null) for (long key : keys) selection.add(key);
                return selection;
            }
        };
    }
}
