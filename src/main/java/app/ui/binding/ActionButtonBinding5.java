/*
 * Abstract data-binding base that keeps one Button from the inflated layout and a protected
 * FavoriteItem variable, leaving setItem for a concrete subclass to implement.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.menu.FavoriteItem;

public abstract class ActionButtonBinding5 extends ViewDataBinding {
    public final Button button;
    protected FavoriteItem mItem;

    public abstract void setItem(FavoriteItem item);

    protected ActionButtonBinding5(Object _bindingComponent, View _root, int _localFieldCount, Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
}
