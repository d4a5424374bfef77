/*
 * Holds the five views of an item card and the ItemViewModel they show. ItemCardBindingImpl passes
 * the views in through the protected constructor and implements setItemModel, which stores the
 * model and schedules a rebind. The static inflate methods build an instance by inflating a fixed
 * layout through ViewDataBinding.inflateInternal. The three-argument form hands off to the
 * four-argument one with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.item.ItemViewModel;

public abstract class ItemCardBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Read by the subclass in executeBindings and in onClick. It may be null, in which case the
   * texts are set to null and clicks do nothing.
   */
  @Bindable
  protected ItemViewModel mItemModel;

  protected ItemCardBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView rightIcon, TextView titleText, TextView subtitleText,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  public abstract void setItemModel(@Nullable ItemViewModel itemModel);

  @NonNull
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent may return null, and the four-argument overload accepts
    // that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCardBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the inflated layout yields an ItemCardBinding3 subclass. With
    // attachToRoot true and a non-null root, the inflated view is added to root.
    return (ItemCardBinding3) ViewDataBinding.inflateInternal(inflater, 2131558589, root, attachToRoot, bindingComponent);
  }
}
