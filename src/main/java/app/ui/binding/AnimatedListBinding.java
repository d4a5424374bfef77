/*
 * Abstract binding base that holds five views of one layout (an icon, a container frame, a list, a
 * title and an animation view) as public final fields fixed by the constructor. It also holds a
 * protected view model that a subclass stores and applies through setItemViewState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import app.recentorders2.RecentOrdersViewModel;

public abstract class AnimatedListBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final FrameLayout containerLayout;
    public final RecyclerView itemList;
    public final TextView titleView;
    public final LottieAnimationView animationView;

    protected RecentOrdersViewModel viewModel;

    /**
     * Hands the binding component, root and observed-field count to ViewDataBinding, then stores
     * each view as passed in.
     */
    protected AnimatedListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , FrameLayout containerLayout
        , RecyclerView itemList
        , TextView titleView
        , LottieAnimationView animationView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.itemList = itemList;
        this.titleView = titleView;
        this.animationView = animationView;
    }

    public abstract void setItemViewState(RecentOrdersViewModel itemViewState);
}
