/*
 * Abstract binding for a rewards list screen. It exposes a barrier, layouts, a divider, a button,
 * a RecyclerView, a ComposeView and a nested TextPairBinding2, and holds a RewardsViewModel that
 * subclasses bind. The views arrive already located and are stored once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.ui.RewardsViewModel;

public abstract class ListBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final ConstraintLayout contentLayout;

    public final LinearLayout linearLayout;

    public final ConstraintLayout footerLayout;

    public final View divider;

    public final Button button;

    /**
     * A nested binding rather than a view. ListBindingImpl handles its lifecycle owner,
     * invalidation and pending state together with this binding's own.
     */
    public final TextPairBinding2 textPair;

    public final RecyclerView recyclerView;

    /**
     * Hosts Jetpack Compose content inside this view-based layout.
     */
    public final ComposeView composeView;

    protected RewardsViewModel viewModel;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, ConstraintLayout contentLayout, LinearLayout linearLayout,
            ConstraintLayout footerLayout, View divider, Button button, TextPairBinding2 textPair,
            RecyclerView recyclerView, ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.contentLayout = contentLayout;
        this.linearLayout = linearLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.button = button;
        this.textPair = textPair;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
    }

    public abstract void setViewModel(RewardsViewModel viewModel);
}
