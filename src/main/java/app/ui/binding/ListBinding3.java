/*
 * Holds a RecyclerView, an included toolbar binding and an included loading binding, plus two
 * bindable models, a ProductDetailsViewModel and a ListStateModel. Subclasses implement the
 * setters, and the getters return the stored fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.productdetail.ListStateModel;
import app.productdetail.ProductDetailsViewModel;

public abstract class ListBinding3 extends ViewDataBinding {
  public final ButtonBinding2 toolbar;

  public final RecyclerView productModifiersList;

  public final IncludedViewModel loadingFeed;

  protected ProductDetailsViewModel mListModel;

  protected ListStateModel mStateModel;

  public ProductDetailsViewModel getListModel() {
    return mListModel;
  }

  public ListStateModel getStateModel() {
    return mStateModel;
  }

  /**
   * The recyclerView argument is stored as productModifiersList and toolbarLayout as loadingFeed,
   * so callers must pass the views in this order.
   */
  protected ListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonBinding2 toolbar, RecyclerView recyclerView, IncludedViewModel toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.productModifiersList = recyclerView;
    this.loadingFeed = toolbarLayout;
  }

  public abstract void setListModel(ProductDetailsViewModel listModel);

  public abstract void setStateModel(ListStateModel stateModel);
}
