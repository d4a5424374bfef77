/*
 * Defines the abstract base binding for a location details screen. It holds final references to
 * every view its layout exposes and two bindable variables. A subclass passes all views to the
 * constructor in a fixed order and implements the two setters, which store values in the protected
 * fields for its binding code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.locations.RestaurantViewState;
import com.normerio.ui.locations.LocationsViewModel;

public abstract class LocationDetailsBinding extends ViewDataBinding {

    /**
     * Set through setLocationViewModel; may be null.
     */
    protected LocationsViewModel locationViewModel;

    /**
     * Set through setDetailsViewModel; may be null.
     */
    protected RestaurantViewState detailsViewModel;

    @NonNull
    public final TextView titleView;

    /**
     * A ConstraintLayout Barrier takes its position from the views it references rather than from
     * a fixed offset.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView addressView;

    @NonNull
    public final TextView phoneView;

    @NonNull
    public final TextView hoursView;

    @NonNull
    public final TextView distanceView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView typeView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView actionLabelView;

    @NonNull
    public final Button secondaryButton;

    /**
     * A Guideline is an invisible anchor line that other constrained views position against; it
     * draws nothing.
     */
    @NonNull
    public final Guideline midGuideline;

    @NonNull
    public final ConstraintLayout mapLayout;

    @NonNull
    public final FrameLayout mapFrame;

    @NonNull
    public final FrameLayout photoFrame;

    @NonNull
    public final FrameLayout menuFrame;

    @NonNull
    public final FrameLayout orderFrame;

    @NonNull
    public final FrameLayout reviewFrame;

    @NonNull
    public final FrameLayout giftFrame;

    @NonNull
    public final FrameLayout couponFrame;

    @NonNull
    public final ImageView shareIcon;

    /**
     * NestedScrollView scrolls a single child and cooperates with nested scrolling parents and
     * children.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final FrameLayout bannerFrame;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final FrameLayout extraFrame;

    @NonNull
    public final Button extraButton;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView hoursTitleView;

    @NonNull
    public final TextView phoneTitleView;

    @NonNull
    public final TextView addressTitleView;

    @NonNull
    public final TextView detailTextView1;

    @NonNull
    public final TextView detailTextView2;

    @NonNull
    public final TextView detailTextView3;

    @NonNull
    public final TextView detailTextView4;

    @NonNull
    public final TextView detailTextView5;

    @NonNull
    public final TextView detailTextView6;

    @NonNull
    public final TextView detailTextView7;

    @NonNull
    public final Button bottomButton;

    /**
     * Each argument is stored unchanged in the field of the same name, so a subclass must pass
     * views in exactly this parameter order; _localFieldCount goes to ViewDataBinding as the
     * number of observable slots.
     */
    protected LocationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, Barrier barrier, ConstraintLayout headerLayout, Button actionButton, ConstraintLayout contentLayout, TextView addressView, TextView phoneView, TextView hoursView, TextView distanceView, TextView nameView, TextView statusView, TextView typeView, TextView labelView, ConstraintLayout footerLayout, ImageView iconView, TextView actionLabelView, Button secondaryButton, Guideline midGuideline, ConstraintLayout mapLayout, FrameLayout mapFrame, FrameLayout photoFrame, FrameLayout menuFrame, FrameLayout orderFrame, FrameLayout reviewFrame, FrameLayout giftFrame, FrameLayout couponFrame, ImageView shareIcon, NestedScrollView scrollView, FrameLayout bannerFrame, View divider1, View divider2, View divider3, FrameLayout extraFrame, Button extraButton, TextView extraText, Guideline bottomGuideline, ConstraintLayout bottomLayout, TextView hoursTitleView, TextView phoneTitleView, TextView addressTitleView, TextView detailTextView1, TextView detailTextView2, TextView detailTextView3, TextView detailTextView4, TextView detailTextView5, TextView detailTextView6, TextView detailTextView7, Button bottomButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.barrier = barrier;
        this.headerLayout = headerLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.addressView = addressView;
        this.phoneView = phoneView;
        this.hoursView = hoursView;
        this.distanceView = distanceView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.typeView = typeView;
        this.labelView = labelView;
        this.footerLayout = footerLayout;
        this.iconView = iconView;
        this.actionLabelView = actionLabelView;
        this.secondaryButton = secondaryButton;
        this.midGuideline = midGuideline;
        this.mapLayout = mapLayout;
        this.mapFrame = mapFrame;
        this.photoFrame = photoFrame;
        this.menuFrame = menuFrame;
        this.orderFrame = orderFrame;
        this.reviewFrame = reviewFrame;
        this.giftFrame = giftFrame;
        this.couponFrame = couponFrame;
        this.shareIcon = shareIcon;
        this.scrollView = scrollView;
        this.bannerFrame = bannerFrame;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.extraFrame = extraFrame;
        this.extraButton = extraButton;
        this.extraText = extraText;
        this.bottomGuideline = bottomGuideline;
        this.bottomLayout = bottomLayout;
        this.hoursTitleView = hoursTitleView;
        this.phoneTitleView = phoneTitleView;
        this.addressTitleView = addressTitleView;
        this.detailTextView1 = detailTextView1;
        this.detailTextView2 = detailTextView2;
        this.detailTextView3 = detailTextView3;
        this.detailTextView4 = detailTextView4;
        this.detailTextView5 = detailTextView5;
        this.detailTextView6 = detailTextView6;
        this.detailTextView7 = detailTextView7;
        this.bottomButton = bottomButton;
    }

    /**
     * Implementations are expected to store the value and schedule a rebind.
     */
    public abstract void setLocationViewModel(@Nullable LocationsViewModel locationViewModel);

    public abstract void setDetailsViewModel(@Nullable RestaurantViewState detailsViewModel);
}
