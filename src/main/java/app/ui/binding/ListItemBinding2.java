/*
 * Declares the views of a wallet list item and the WalletViewModel bound to them, with
 * setViewModel left to a subclass. The views are a frame, an icon, a card, a button, two text
 * views and a RecyclerView. getViewModel returns whatever the subclass last stored in mViewModel,
 * or null before any store.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty.ui.WalletViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ListItemBinding2 extends ViewDataBinding {

    protected WalletViewModel mViewModel;
    public final FrameLayout container;
    public final ImageView icon;
    public final MaterialCardView card;
    public final MaterialButton button;
    public final TextView title;
    public final TextView subtitle;
    public final RecyclerView recycler;

    /**
     * Only stores the views handed in by the subclass, in parameter order; the local field count
     * is passed straight to ViewDataBinding.
     */
    protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, ImageView icon, MaterialCardView card, MaterialButton button
        , TextView title, TextView subtitle, RecyclerView recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.card = card;
        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
        this.recycler = recycler;
    }

    public abstract void setViewModel(WalletViewModel ViewModel);

    public WalletViewModel getViewModel() {
        return mViewModel;
    }
}
