package callback;

import android.view.View;

/** Click callback of the binding classes (data binding's generated OnClickListener). */
public final class ClickListenerAdapter implements View.OnClickListener {
    final ClickHandler mListener;
    final int mSourceId;

    public ClickListenerAdapter(ClickHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickHandler {
        void onClick(int clickId, View view);
    }
}
