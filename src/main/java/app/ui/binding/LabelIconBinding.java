/*
 * Exposes a label, an icon and the root layout as final fields and holds a nullable FavoriteItem
 * that a subclass's setViewModel writes; the binding logic lives in that subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.menu.FavoriteItem;

public abstract class LabelIconBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    protected FavoriteItem viewModel;
    /**
     * Stores each view in argument order; localFieldId is passed to ViewDataBinding unchanged.
     */
    protected LabelIconBinding(Object component, View root, int localFieldId, TextView labelText, ImageView iconImage, ConstraintLayout rootLayout) {
        super(component, root, localFieldId);
        this.labelText = labelText;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
    }
    public abstract void setViewModel(@Nullable FavoriteItem viewModel);
}
