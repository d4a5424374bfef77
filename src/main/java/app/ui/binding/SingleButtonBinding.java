/*
 * Declares a single cancel button bound to a FavoriteItemViewModel, whose setter a subclass
 * implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import app.favorites.FavoriteItemViewModel;

public abstract class SingleButtonBinding extends ViewDataBinding {
    public final Button cancelButton;

    /**
     * Set through the subclass's setViewModel.
     */
    protected FavoriteItemViewModel mViewModel;

    protected SingleButtonBinding(Object obj, View view, int i, Button button) {
        super(obj, view, i);
        this.cancelButton = button;
    }

    public abstract void setViewModel(FavoriteItemViewModel favoriteItemViewModel);
}
