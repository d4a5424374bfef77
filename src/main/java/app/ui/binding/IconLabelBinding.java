/*
 * Holds the views of an icon-and-label layout together with a bindable help card, and inflates
 * that layout through the data binding library; a subclass supplies setViewModel and the binding
 * logic.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ralnelio.RalneLioViewModel;

public abstract class IconLabelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clickArea;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @Bindable
    protected RalneLioViewModel.HelpCard mViewModel;

    @Nullable
    public RalneLioViewModel.HelpCard getViewModel() {
        return mViewModel;
    }

    protected IconLabelBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout root, ImageView icon, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        // The root constraint layout passed in is exposed under the name clickArea.
        this.clickArea = root;
        this.icon = icon;
        this.label = label;
    }

    @NonNull
    public static IconLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default DataBindingComponent; callers that need another component go
        // through inflateInternal.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IconLabelBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding produced for this layout is not an
        // IconLabelBinding.
        return (IconLabelBinding) ViewDataBinding.inflateInternal(inflater, 2131558583, root, attachToRoot, component);
    }

    public abstract void setViewModel(@Nullable RalneLioViewModel.HelpCard viewModel);
}
