/*
 * Abstract base for the favorites card: public fields for the card, its RecyclerView and three
 * included bindings, plus a @Bindable FavoriteItemViewModel that subclasses set. The static bind
 * methods attach to an existing view, the one-argument form supplying the default binding
 * component.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoriteItemViewModel;

import com.google.android.material.card.MaterialCardView;

public abstract class FavoritesCardBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ItemBindingBase headerBinding;

  @NonNull
  public final SingleButtonBinding orderBinding;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FavoriteFooterBinding footerBinding;

  @Bindable
  protected FavoriteItemViewModel mItem;

  protected FavoritesCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card, ItemBindingBase headerBinding, SingleButtonBinding orderBinding,
      RecyclerView list, FavoriteFooterBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.headerBinding = headerBinding;
    this.orderBinding = orderBinding;
    this.list = list;
    this.footerBinding = footerBinding;
  }

  public abstract void setItem(@Nullable FavoriteItemViewModel item);

  @Nullable
  public FavoriteItemViewModel getItem() {
    // Returns whatever the last setItem stored, or null before any call.
    return mItem;
  }

  public static FavoritesCardBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil's default component so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FavoritesCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The fixed integer goes to ViewDataBinding.bind, which builds the binding for this view; the
    // result is cast to this type.
    return (FavoritesCardBinding)bind(component, view, 2131558553);
  }
}
