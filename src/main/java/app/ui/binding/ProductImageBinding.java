/*
 * Abstract base holding one ImageView and a @Bindable ImageItem, with an abstract setter, a getter
 * and static inflate helpers; ImageTextBinding extends it and loads the item's image source into
 * the view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.productoptions.ImageItem;

public abstract class ProductImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @Bindable
  protected ImageItem mItem;

  protected ProductImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setItem(@Nullable ImageItem item);
  /**
   * Returns the last item set, or null before any.
   */
  public ImageItem getItem() { return mItem; }

  @NonNull
  public static ProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the data binding library with the fixed integer and returns the binding it
    // creates.
    return ViewDataBinding.<ProductImageBinding>inflateInternal(inflater, 2131558579, root, attachToRoot, component);
  }
}
