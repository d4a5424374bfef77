/*
 * Holds direct references to a divider view and two text views of one layout on top of the
 * data-binding base. A subclass constructor supplies each of them once, and this class binds no
 * data itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBindingBase extends ViewDataBinding {

    // views
    public final View actionDivider;
    public final TextView actionOptionTitleText;
    public final TextView actionRightTitleText;

    protected ActionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View actionDivider
        , TextView actionOptionTitleText
        , TextView actionRightTitleText
    ) {
        // The base class must be initialised first, with the component, the root and the
        // observed-field count; only then are the final view fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionDivider = actionDivider;
        this.actionOptionTitleText = actionOptionTitleText;
        this.actionRightTitleText = actionRightTitleText;
    }

}
