/*
 * Declares the view references and bindable item for a header layout with three text views, and
 * inflates that layout through the data binding library, which returns the binding made for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.favorites.ProductChoicesItem;

public abstract class HeaderTextBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @Bindable
    protected ProductChoicesItem mViewModel;

    protected HeaderTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, TextView titleText, TextView subtitleText, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
    }

    @NonNull
    public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent; callers that need another component go
        // through inflateInternal.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderTextBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding produced for this layout is not a
        // HeaderTextBinding.
        return (HeaderTextBinding) ViewDataBinding.inflateInternal(inflater, 2131558557, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable ProductChoicesItem viewModel);
}
