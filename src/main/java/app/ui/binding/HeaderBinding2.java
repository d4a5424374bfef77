/*
 * Declares an abstract data-binding base for a header with a status icon, a title and a subtitle,
 * driven by a MenuViewModel. Subclasses store the model through setViewModel, and getViewModel
 * returns whatever was last stored there, or null before any call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.menu.MenuViewModel;

public abstract class HeaderBinding2 extends ViewDataBinding {
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusTitleText;
    protected MenuViewModel viewModel;

    public abstract void setViewModel(@Nullable MenuViewModel menuViewModel);
    public MenuViewModel getViewModel() { return viewModel; }

    /**
     * The two TextView arguments are taken in order: the first becomes statusTitleText and the
     * second subtitleText, so swapping them at a call site swaps the title and the subtitle.
     */
    protected HeaderBinding2(Object obj, View view, int i, TextView textView, TextView textView2, ImageView imageView) {
        super(obj, view, i);
        this.statusTitleText = textView;
        this.subtitleText = textView2;
        this.statusIcon = imageView;
    }
}
