package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.favorites.FavoritesViewModel;

/**
 * Binding for the favorites screen with a list, an empty-state frame and a Lottie animation view.
 */
public abstract class AnimationBinding extends ViewDataBinding {

    public final ImageView imageView;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    public final FrameLayout emptyFrame;

    public final TextView statusText;

    public final LottieAnimationView animationView;

    protected FavoritesViewModel viewModel;

    /**
     * Field order here must match the positional casts in the generated implementation.
     */
    protected AnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageView, RecyclerView recyclerView, TextView emptyText,
            FrameLayout emptyFrame, TextView statusText, LottieAnimationView animationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.emptyFrame = emptyFrame;
        this.statusText = statusText;
        this.animationView = animationView;
    }

    /**
     * Subclasses store the model and request a rebind; views update on the next bind pass.
     */
    public abstract void setViewModel(FavoritesViewModel viewModel);
}
