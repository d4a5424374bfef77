package callback;

import android.view.View;

/**
 * Click callback the binding classes create for a bound click handler (data binding's generated
 * OnClickListener): it hands the click on to the binding together with the source id given at
 * construction.
 */
public final class ClickHandler implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickHandler(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
