/*
 * Abstract binding that holds a bottom and a top text view handed in by a subclass constructor; it
 * declares no bound variable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding3 extends ViewDataBinding {

    public final TextView bottomText;
    public final TextView topText;

    protected TextPairBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bottomText
        , TextView topText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomText = bottomText;
        this.topText = topText;
    }

}
