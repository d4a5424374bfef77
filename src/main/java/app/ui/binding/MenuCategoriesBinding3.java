/*
 * Declares a RecyclerView and three bindable values for a menu categories layout whose concrete
 * binding implements the setters: the category list, a MenuItemCallback and a loaded flag. The
 * getters return the protected fields, so they reflect only what an implementation stored.
 * inflate() builds the binding from its layout through the data-binding machinery.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.domain.model.MenuCategoriesItem;

import app.menu.MenuItemCallback;

import java.util.List;

public abstract class MenuCategoriesBinding3 extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * This stays null until an implementation of setCategories() stores a list, and the getter
   * returns it unchanged.
   */
  protected List<MenuCategoriesItem> categories;

  protected MenuItemCallback selectedCategory;

  protected Boolean loaded;

  protected MenuCategoriesBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setSelectedCategory(MenuItemCallback selectedCategory);

  public abstract void setCategories(List<MenuCategoriesItem> categories);

  public abstract void setLoaded(Boolean loaded);
    public List<MenuCategoriesItem> getCategories() { return categories; }
    public MenuItemCallback getSelectedCategory() { return selectedCategory; }
    public Boolean getLoaded() { return loaded; }

  public static MenuCategoriesBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null when none was registered with
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MenuCategoriesBinding3 inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The result is cast, so the layout id must map to a binding of this type.
    return ((MenuCategoriesBinding3)ViewDataBinding.inflateInternal(inflater, 2131558544, root, attachToRoot, bindingComponent));
  }
}
