/*
 * Abstract binding for a card layout. It exposes the card, its content layout, the icon and four
 * text views as public final fields, and declares setCategory for a RecentOrderItemModel.
 * Subclasses pass the views in through the constructor, whose parameter order differs from the
 * field order, so callers must match positions rather than names. The inflate helpers create the
 * concrete binding for a fixed layout resource, using either the default binding component or one
 * that is passed in.
 */
package app.ui.binding;

import android.view.View;

public abstract class CategoryCardBinding extends androidx.databinding.ViewDataBinding {

    public final androidx.cardview.widget.CardView cardView;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final android.widget.TextView countView;
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    public final android.widget.TextView priceView;
    public final android.widget.TextView subtitleView;
    public final android.widget.TextView titleView;
    /**
     * This class never reads or writes this field and offers no getter for it.
     */
    protected app.recentorders3.RecentOrderItemModel mCategory;

    protected CategoryCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , androidx.appcompat.widget.AppCompatImageView iconView
        , android.widget.TextView priceView
        , android.widget.TextView countView
    ) {
        // The local field count tells ViewDataBinding how many observable slots to reserve.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.priceView = priceView;
        this.countView = countView;
    }

    public abstract void setCategory(app.recentorders3.RecentOrderItemModel category);

    public static CategoryCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CategoryCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // The literal is the layout resource id. The cast throws ClassCastException if that
        // layout's binding is not a CategoryCardBinding.
        return (CategoryCardBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558570, root, attachToRoot, bindingComponent);
    }
}
