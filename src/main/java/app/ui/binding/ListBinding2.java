/*
 * Abstract base pairing a RecyclerView and a TextView with a @Bindable DeliveryAddressViewModel;
 * TitleBinding extends the same view pair through RecyclerBinding, and a subclass here must
 * implement setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.delivery.DeliveryAddressViewModel;

public abstract class ListBinding2 extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView emptyText;

  @Bindable
  protected DeliveryAddressViewModel mViewModel;

  protected ListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemList, TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  /**
   * Abstract so the subclass decides how the model reaches the views; null is accepted.
   */
  public abstract void setViewModel(@Nullable DeliveryAddressViewModel viewModel);
}
