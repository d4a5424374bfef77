/*
 * Defines the abstract base binding for a layout with title, subtitle and value text views, an
 * icon and a guideline. It stores the views passed by a subclass and keeps a ClickAction data item
 * for that subclass's binding code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import actions.ClickAction;

public abstract class MaterialTextBinding extends ViewDataBinding {

    /**
     * There is no setter here, so only subclasses assign and read this value.
     */
    protected ClickAction dataItem;

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final MaterialTextView valueView;

    @NonNull
    public final ImageView iconView;

    /**
     * Views are stored unchanged in the same-named final fields, so a subclass must pass them in
     * this order.
     */
    protected MaterialTextBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView titleView, MaterialTextView subtitleView, Guideline guideline, MaterialTextView valueView, ImageView iconView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.guideline = guideline;
        this.valueView = valueView;
        this.iconView = iconView;
    }
}
