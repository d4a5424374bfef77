/*
 * Keeps references to a status row's root ConstraintLayout, its icon and two TextViews. It also
 * holds three bindable values: a label string and boxed flags for selected and expanded. A
 * subclass finds the views, passes them through the protected constructor and implements the three
 * setters. The getters only read the protected fields, and expanded has no getter at all.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Generated binding for a status item with an icon, a title and a subtitle.
 */
@SuppressWarnings("unchecked")
public abstract class StatusItemBinding extends ViewDataBinding {

    @Bindable
    protected String text;
    /**
     * Boxed Boolean fields can hold null as a third state, distinct from false, before a setter
     * runs or when null is passed.
     */
    @Bindable
    protected Boolean selected;
    @Bindable
    protected Boolean expanded;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    protected StatusItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            ConstraintLayout rootLayout,
            ImageView icon,
            TextView title,
            TextView subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        // The constructor parameter rootLayout is stored in the field named root; the View passed
        // as root goes only to ViewDataBinding.
        this.root = rootLayout;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Gets the text for the label.
     */
    public String getText() {
        return text;
    }

    public abstract void setText(@Nullable String text);

    /**
     * Gets the flag indicating if the item is currently selected.
     */
    public Boolean getSelected() {
        return selected;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setExpanded(@Nullable Boolean expanded);

}
