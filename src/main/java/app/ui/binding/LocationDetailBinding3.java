/*
 * Declares the binding for a location detail layout: final references to its layouts, texts,
 * icons, buttons and guidelines. It also holds two variables, a LocationsViewModel2 location and a
 * RestaurantViewState header, which subclasses take through setLocation and setHeader. The static
 * bind methods attach a binding to a view that already holds the layout. They do no binding
 * themselves: ViewDataBinding.bind resolves the binding for the given layout id, and the result is
 * cast to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.locations.RestaurantViewState;

import com.normerio.ui.locations.LocationsViewModel2;

public abstract class LocationDetailBinding3 extends ViewDataBinding {

        public final FrameLayout actionFrame;
        public final ImageView chevronImage;
        public final View divider;
        public final Guideline guidelineStart;
        public final ImageView iconImage;
        public final ImageView locationIcon;
        public final TextView bottomSubtitle;
        public final ConstraintLayout bottomLayout;
        public final Guideline footerGuideline;
        public final ImageView footerIcon;
        public final TextView detailText;
        public final Button primaryButton;
        public final TextView bottomTitle;
        public final TextView subtitleText;
        /**
         * Protected so subclasses can read it when binding.
         */
        protected LocationsViewModel2 mLocation;
        public final TextView titleText;
        public final TextView footerText;
        protected RestaurantViewState mHeader;
        public final TextView locationText;
        public final ConstraintLayout footerLayout;
        public final ConstraintLayout headerLayout;
        public final ConstraintLayout locationLayout;
        public final Button secondaryButton;

    /**
     * Parameters come in a different order from the fields. Each view is stored in the field of
     * the same name, so a subclass must match by name, not by position.
     */
    protected LocationDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ConstraintLayout headerLayout
        , ImageView iconImage
        , TextView subtitleText
        , TextView detailText
        , ConstraintLayout locationLayout
        , ImageView locationIcon
        , TextView locationText
        , View divider
        , Guideline guidelineStart
        , ImageView chevronImage
        , FrameLayout actionFrame
        , Button primaryButton
        , Button secondaryButton
        , ConstraintLayout footerLayout
        , ImageView footerIcon
        , TextView footerText
        , Guideline footerGuideline
        , ConstraintLayout bottomLayout
        , TextView bottomTitle
        , TextView bottomSubtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionFrame = actionFrame;
        this.chevronImage = chevronImage;
        this.divider = divider;
        this.guidelineStart = guidelineStart;
        this.iconImage = iconImage;
        this.locationIcon = locationIcon;
        this.bottomSubtitle = bottomSubtitle;
        this.bottomLayout = bottomLayout;
        this.footerGuideline = footerGuideline;
        this.footerIcon = footerIcon;
        this.detailText = detailText;
        this.primaryButton = primaryButton;
        this.bottomTitle = bottomTitle;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerText = footerText;
        this.locationText = locationText;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.locationLayout = locationLayout;
        this.secondaryButton = secondaryButton;
    }
    public abstract void setLocation(LocationsViewModel2 Location);

    public abstract void setHeader(RestaurantViewState Header);

    /**
     * Uses the default component set through DataBindingUtil, which is null when none was set.
     */
    public static LocationDetailBinding3 bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationDetailBinding3 bind(View view, Object component) {
        // The result is cast, so the layout id must resolve to this class or a subclass of it.
        return (LocationDetailBinding3)ViewDataBinding.bind(component, view, 2131558592);
    }
}
