/*
 * Abstract binding with title, value and caption text views and a setDetails setter for a
 * TipUiModel; its constructor takes them as title, value, caption.
 */
package app.ui.binding;

import android.view.View;

public abstract class TextRowBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView captionView;
    public final android.widget.TextView titleView;
    public final android.widget.TextView valueView;
    /**
     * Neither read nor assigned in this class, and there is no getter for it.
     */
    protected app.checkout.TipUiModel mDetails;

    protected TextRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView valueView
        , android.widget.TextView captionView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captionView = captionView;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    public abstract void setDetails(app.checkout.TipUiModel details);
}
