/*
 * Abstract binding that exposes a permissions screen's back button, content layout, an included
 * TextPairBinding2 header, the icon, the title and a RecyclerView, with setViewModel as its only
 * declared setter. The constructor stores each view it receives, and its parameter order differs
 * from the field order.
 */
package app.ui.binding;

import android.view.View;

public abstract class PermissionsBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button backButton;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * This is a nested binding object rather than a View, so its own views are reached through it.
     */
    public final app.ui.binding.TextPairBinding2 headerView;
    public final android.widget.ImageView iconView;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView titleView;
    /**
     * Neither read nor written here, and there is no getter for it.
     */
    protected app.basket.checkout.WalletRewardsViewModel mViewModel;

    protected PermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button backButton
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , app.ui.binding.TextPairBinding2 headerView
        , android.widget.TextView titleView
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
        this.iconView = iconView;
    }

    public abstract void setViewModel(app.basket.checkout.WalletRewardsViewModel viewModel);
}
