/*
 * Abstract binding for a favourites menu card. It exposes the card, the product RecyclerView and
 * three nested bindings (header, footer, order button) as final fields, and it keeps the bound
 * FavoriteItem. The static bind methods attach a binding of this type to a view that has already
 * been inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.menu.FavoriteItem;

public abstract class FavoriteMenuBinding extends ViewDataBinding {

    public final MaterialCardView cardView;
    public final androidx.recyclerview.widget.RecyclerView favoritesList;
    public final LabelIconBinding footer;
    public final IconBinding2 header;
    public final ActionButtonBinding5 orderButton;
    protected FavoriteItem mFavorites;

    protected FavoriteMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialCardView cardView
        , IconBinding2 header
        , ActionButtonBinding5 orderButton
        , androidx.recyclerview.widget.RecyclerView favoritesList
        , LabelIconBinding footer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.favoritesList = favoritesList;
        this.footer = footer;
        this.header = header;
        this.orderButton = orderButton;
    }
    public abstract void setFavorites(FavoriteItem Favorites);
    public FavoriteItem getFavorites() {
        return mFavorites;
    }

    public static FavoriteMenuBinding bind(View view) {
        // Delegates to the two-argument overload, using the default binding component set on
        // DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FavoriteMenuBinding bind(View view, Object component) {
        // The layout resource id tells the library which concrete binding class to build for the
        // view, and the result is cast to this abstract type.
        return (FavoriteMenuBinding)ViewDataBinding.bind(component, view, 2131558564);
    }

}
