/*
 * Holds the title, subtitle and two icon views of a list row and its FavoriteItemViewModel;
 * SimpleItemBinding fills these fields from its mapped views and writes the name and product count
 * text into the two text views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.favorites.FavoriteItemViewModel;

public abstract class ItemBindingBase extends ViewDataBinding {

  public final TextView titleText;
  public final TextView subtitleText;
  /**
   * SimpleItemBinding maps startIcon to bindings index 4 and endIcon to index 3, the reverse of
   * their declaration order here.
   */
  public final ImageView startIcon;
  public final ImageView endIcon;
  protected FavoriteItemViewModel viewModel;

  protected ItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, ImageView startIcon, ImageView endIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  public abstract void bindViewModel(FavoriteItemViewModel viewModel);
}
