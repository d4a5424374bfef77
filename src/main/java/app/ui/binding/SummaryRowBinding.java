/*
 * Declares a row with an icon, a title, a summary text and a nested RecyclerView bound to a
 * MenuViewModel, leaving the setter to a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.menu.MenuViewModel;

public abstract class SummaryRowBinding extends ViewDataBinding {
    public final ImageView icon;

    /**
     * Receives the constructor's first view argument, ahead of the text views.
     */
    public final RecyclerView list;

    public final TextView summaryAlthough;

    public final TextView title;

    protected MenuViewModel mViewModel;

    /**
     * The first TextView becomes summaryAlthough and the second becomes title.
     */
    protected SummaryRowBinding(Object obj, View view, int i, RecyclerView recyclerView, TextView textView, TextView textView2, ImageView imageView) {
        super(obj, view, i);
        this.list = recyclerView;
        this.summaryAlthough = textView;
        this.title = textView2;
        this.icon = imageView;
    }

    public abstract void setViewModel(MenuViewModel menuViewModel);
    /**
     * Returns whatever mViewModel holds, which is null until assigned.
     */
    public MenuViewModel getViewModel() { return mViewModel; }
}
