package callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kotlin () -> Unit callback of the binding classes (data binding's generated Function0). */
public final class UnitCallback implements Function0<Unit> {
    final Listener mListener;
    final int mSourceId;

    public UnitCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public Unit invoke() {
        return mListener.onCallbackInvoked(mSourceId);
    }

    public interface Listener {
        Unit onCallbackInvoked(int sourceId);
    }
}
