/*
 * Declares the views of a menu search screen, among them three recycler views, a search field and
 * an empty-state text, together with the bindable MenuViewModel; MenuSearchBindingImpl extends it
 * and does the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.menu.MenuViewModel;

public abstract class MenuSearchBinding extends ViewDataBinding {
    public final CardView card;
    public final RecyclerView list;
    public final RecyclerView categoryList;
    public final ImageView icon;
    public final TextInputLayout searchLayout;
    public final TextInputEditText searchInput;
    public final TextView emptyText;
    public final RecyclerView itemList;
    @Bindable
    protected MenuViewModel viewModel;

    /**
     * Stores the mapped views exactly as passed; the subclass chooses which slot of its bindings
     * array feeds each parameter.
     */
    protected MenuSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, RecyclerView list, RecyclerView categoryList, ImageView icon, TextInputLayout searchLayout, TextInputEditText searchInput, TextView emptyText, RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.list = list;
        this.categoryList = categoryList;
        this.icon = icon;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.itemList = itemList;
    }

    public abstract void setViewModel(@Nullable MenuViewModel viewModel);
    /**
     * In MenuSearchBindingImpl this returns the model last passed to setViewModel, or null before
     * the first call.
     */
    public MenuViewModel getViewModel() { return viewModel; }
}
