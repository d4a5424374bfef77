/*
 * Abstract binding that exposes the views of a favorites screen as public final fields: a dismiss
 * button, a list, empty, hint and loading views, and a Lottie animation. It also holds a
 * FavoritesViewModel for a subclass to bind. The constructor only stores views that the caller has
 * already located.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.favorites.FavoritesViewModel;

public abstract class AnimationBinding extends ViewDataBinding {

    public final ImageView dismissButton;

    public final RecyclerView favoritesList;

    public final TextView emptyText;

    public final FrameLayout loadingView;

    public final TextView deleteHintText;

    public final LottieAnimationView animationView;

    protected FavoritesViewModel mViewModel;

    protected AnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView dismissButton, RecyclerView favoritesList, TextView emptyText,
            FrameLayout loadingView, TextView deleteHintText, LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dismissButton = dismissButton;
        this.favoritesList = favoritesList;
        this.emptyText = emptyText;
        this.loadingView = loadingView;
        this.deleteHintText = deleteHintText;
        this.animationView = animationView;
    }

    /**
     * Abstract, so each concrete binding decides how storing a new model in mViewModel triggers
     * view updates.
     */
    public abstract void setViewModel(FavoritesViewModel viewModel);
}
