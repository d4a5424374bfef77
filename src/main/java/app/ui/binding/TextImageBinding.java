/*
 * Defines the abstract base binding for a reward row with three text views and an icon. Subclasses
 * pass the views in constructor order and implement setViewModel, which stores the RewardItem for
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.ui.list.RewardItem;

public abstract class TextImageBinding extends ViewDataBinding {

    /**
     * Written through setViewModel; may be null.
     */
    protected RewardItem viewModel;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final ImageView iconView;

    /**
     * Each view is kept unchanged in its matching final field.
     */
    protected TextImageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, TextView valueView, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.iconView = iconView;
    }

    public abstract void setViewModel(@Nullable RewardItem viewModel);
}
