/*
 * Declares the card layout's binding: public final references to its views, fixed in the
 * constructor, plus the FavoritesViewModel variable that a subclass stores in setViewModel. The
 * constructor takes the views in a different order from the field list. Each view is stored in the
 * field of the same name, so a subclass must pass views by name, not by position.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.checkout2.FavoritesViewModel;

import com.google.android.material.card.MaterialCardView;

public abstract class CardBinding extends ViewDataBinding {

        public final TextView badgeText;
        public final TextView detailText;
        public final View divider;
        public final TextView headerText;
        public final ImageView iconImage;
        public final Guideline leftGuideline;
        public final MaterialCardView primaryCard;
        public final ImageButton primaryButton;
        public final MaterialCardView secondaryCard;
        public final Guideline rightGuideline;
        public final TextView titleText;
        public final TextView orderNumberText;
        public final TextureView videoTexture;
        /**
         * Protected so a subclass can read it while binding and at click time; it is null until
         * setViewModel runs.
         */
        protected FavoritesViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, passed straight to
     * ViewDataBinding.
     */
    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton primaryButton
        , TextureView videoTexture
        , MaterialCardView secondaryCard
        , Guideline leftGuideline
        , ImageView iconImage
        , TextView titleText
        , TextView badgeText
        , TextView headerText
        , TextView orderNumberText
        , View divider
        , TextView detailText
        , MaterialCardView primaryCard
        , Guideline rightGuideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeText = badgeText;
        this.detailText = detailText;
        this.divider = divider;
        this.headerText = headerText;
        this.iconImage = iconImage;
        this.leftGuideline = leftGuideline;
        this.primaryCard = primaryCard;
        this.primaryButton = primaryButton;
        this.secondaryCard = secondaryCard;
        this.rightGuideline = rightGuideline;
        this.titleText = titleText;
        this.orderNumberText = orderNumberText;
        this.videoTexture = videoTexture;
    }
    /**
     * Abstract, so each layout variant decides how the model reaches its views.
     */
    public abstract void setViewModel(FavoritesViewModel viewModel);
}
