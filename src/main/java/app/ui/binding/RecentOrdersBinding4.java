/*
 * Declares the views of a recent-orders layout (a RecyclerView, a RelativeLayout and an info text)
 * and three bindable variables: a title, a subtitle and a list of RecentOrderChoice. Subclasses
 * supply the views and implement the three setters. The static inflate methods build an instance
 * from a fixed layout; the short form uses the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.domain.model.RecentOrderChoice;

import java.util.List;

public abstract class RecentOrdersBinding4 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout orderLayout;

  @NonNull
  public final TextView infoText;

  @Bindable
  protected String mOrderTitle;

  @Bindable
  protected String mOrderSubtitle;

  /**
   * Only stored here, and may be null. Nothing in this class passes it to recyclerView.
   */
  @Bindable
  protected List<RecentOrderChoice> mRecentOrders;

  protected RecentOrdersBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, RelativeLayout orderLayout, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.orderLayout = orderLayout;
    this.infoText = infoText;
  }

  public abstract void setOrderTitle(@Nullable String orderTitle);

  public abstract void setOrderSubtitle(@Nullable String orderSubtitle);

  public abstract void setRecentOrders(@Nullable List<RecentOrderChoice> recentOrders);

  @NonNull
  public static RecentOrdersBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent may return null, and the four-argument overload accepts
    // that.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentOrdersBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast fails at runtime unless the layout yields a RecentOrdersBinding4. With attachToRoot
    // true and a non-null root, the view is added to root.
    return (RecentOrdersBinding4) ViewDataBinding.inflateInternal(inflater, 2131558705, root, attachToRoot, bindingComponent);
  }
}
