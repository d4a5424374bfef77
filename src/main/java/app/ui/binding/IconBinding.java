/*
 * Declares an abstract data-binding base for the layout_image_icon layout, with one ImageView and
 * a RalneLioViewModel.HelpCard as its variable. The static inflate methods inflate that layout
 * through ViewDataBinding.inflateInternal and cast the result, so the subclass that the
 * data-binding mapper returns for this layout has to extend IconBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.normerio.R;

import app.ralnelio.RalneLioViewModel;

public abstract class IconBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    protected RalneLioViewModel.HelpCard mViewModel;

    @Nullable
    public RalneLioViewModel.HelpCard getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable RalneLioViewModel.HelpCard helpCard);

    /**
     * Delegates to the four-argument overload with DataBindingUtil's default component, so callers
     * need no component of their own.
     */
    @NonNull
    public static IconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates R.layout.layout_image_icon; attachToRoot has its usual LayoutInflater meaning, and
     * root may be null when nothing is attached.
     */
    @NonNull
    @Deprecated
    public static IconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (IconBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_image_icon, root, attachToRoot, component);
    }

    protected IconBinding(Object obj, View view, int i, ImageView imageView) {
        super(obj, view, i);
        this.icon = imageView;
    }
}
