/*
 * Abstract binding for a titled menu category list. It exposes the title text view and the
 * RecyclerView, and declares setters for the category list, an item callback, a title string and a
 * selected flag. The getters return the protected fields directly. The inflate overloads create
 * the binding for a fixed layout resource, defaulting to DataBindingUtil's default component.
 */
package app.ui.binding;

import android.view.View;

public abstract class MenuCategoriesBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.recyclerview.widget.RecyclerView listView;
    public final android.widget.TextView titleView;
    /**
     * None of these fields is assigned in this class, so each getter returns whatever was stored
     * elsewhere, or null.
     */
    protected java.util.List<com.normerio.domain.model.MenuCategoriesItem> mCategories;
    protected app.menu.MenuItemCallback mItem;
    protected java.lang.String mTitle;
    protected java.lang.Boolean mSelected;

    protected MenuCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , androidx.recyclerview.widget.RecyclerView listView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleView = titleView;
    }

    public abstract void setCategories(java.util.List<com.normerio.domain.model.MenuCategoriesItem> categories);

    public abstract void setItem(app.menu.MenuItemCallback item);

    public abstract void setTitle(java.lang.String title);

    public abstract void setSelected(java.lang.Boolean selected);
    public java.util.List<com.normerio.domain.model.MenuCategoriesItem> getCategories() { return mCategories; }
    public app.menu.MenuItemCallback getItem() { return mItem; }
    public String getTitle() { return mTitle; }
    /**
     * Returns the boxed value, which may be null, so callers must not auto-unbox it blindly.
     */
    public Boolean getSelected() { return mSelected; }

    public static MenuCategoriesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MenuCategoriesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // The literal is the layout resource id; the cast requires that layout's binding to extend
        // this class.
        return (MenuCategoriesBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558542, root, attachToRoot, bindingComponent);
    }
}
