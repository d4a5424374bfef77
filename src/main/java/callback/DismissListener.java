package callback;

import android.widget.AutoCompleteTextView;

/** Dismiss callback of the binding classes (data binding's generated OnDismissListener). */
public final class DismissListener implements AutoCompleteTextView.OnDismissListener {
    final DismissCallback mListener;
    final int mSourceId;

    public DismissListener(DismissCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onDismiss() {
        mListener.onDismiss(mSourceId);
    }

    public interface DismissCallback {
        void onDismiss(int sourceId);
    }
}
