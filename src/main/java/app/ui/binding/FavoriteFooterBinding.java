/*
 * Footer base binding with a text view, an image view, a constraint layout and a
 * FavoriteItemViewModel slot; FavoritesBinding2 holds one as its footer and passes the card's item
 * in through setItem.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.favorites.FavoriteItemViewModel;

public abstract class FavoriteFooterBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout layout;

  @Bindable
  protected FavoriteItemViewModel mItem;

  protected FavoriteFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textView, ImageView imageView, ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.imageView = imageView;
    this.layout = layout;
  }

  /**
   * FavoritesBinding2 calls this from its executeBindings whenever its item bits are dirty; null
   * is allowed.
   */
  public abstract void setItem(@Nullable FavoriteItemViewModel item);
}
