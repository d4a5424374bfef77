/*
 * Declares a binding with typed references to two TextViews and two ImageViews, fixed in the
 * constructor, and a FavoriteItem variable that subclasses accept through setPanel. No logic runs
 * here; subclasses do all the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.menu.FavoriteItem;

public abstract class IconBinding2 extends ViewDataBinding {

        public final ImageView badgeImage;
        public final ImageView iconImage;
        public final TextView subtitleText;
        public final TextView titleText;
        /**
         * Null until a subclass's setPanel stores a value.
         */
        protected FavoriteItem mPanel;

    protected IconBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , ImageView iconImage
        , ImageView badgeImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeImage = badgeImage;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    public abstract void setPanel(FavoriteItem Panel);
}
