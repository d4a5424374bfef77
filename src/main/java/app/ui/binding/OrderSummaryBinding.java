/*
 * Abstract base with four TextViews and a @Bindable RewardDetailItem; OrderItemBinding extends it
 * and fills those views, and the root background, from the item in its executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ui.list.RewardDetailItem;

public abstract class OrderSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView valueView;

  @Bindable
  protected RewardDetailItem mItem;

  protected OrderSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, TextView detailView, TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.valueView = valueView;
  }

  /**
   * OrderItemBinding's version stores the item, sets its dirty bit and requests a rebind; a null
   * item leaves all four texts null.
   */
  public abstract void setItem(@Nullable RewardDetailItem item);
}
