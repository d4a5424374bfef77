package callback;

import android.view.View;
import android.widget.AdapterView;

/** Item-click callback of the binding classes (data binding's generated OnItemClickListener). */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    final ItemClickCallback mListener;
    final int mSourceId;

    public ItemClickListener(ItemClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mListener.onItemClicked(mSourceId, parent, view, position, id);
    }

    public interface ItemClickCallback {
        void onItemClicked(int sourceId, AdapterView adapterView, View view, int i, long l);
    }
}
