/*
 * Base binding for a video card layout. It exposes final references to the card's images,
 * guidelines, overlay, texture view, text views and two material cards, all assigned once by a
 * subclass constructor. It also keeps a ReservationSummaryViewModel for subclasses to bind from,
 * and callers set that model through the abstract setViewModel without knowing the concrete
 * binding class.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.reservation.ui2.ReservationSummaryViewModel;

public abstract class VideoCardBindingBase extends ViewDataBinding {

    // views
    public final ImageView mboundView1;
    public final Guideline mediaBottomGuideline;
    public final Guideline mediaTopGuideline;
    public final ImageView secondImageView;
    public final View messageOverlay;
    public final TextureView textureView;
    public final TextView tvTitle;
    public final TextView tvSubtitle;
    public final MaterialCardView videoCard;
    public final TextView videoLength;
    public final Guideline videoTextEnd;
    public final Guideline videoTextStart;
    public final TextView videoTime;
    public final TextView promoContent;
    public final MaterialCardView promoPopup;
    public final TextView promoTitle;
    // variables
    protected ReservationSummaryViewModel mViewModel;

    /**
     * The parameter order differs from the field order: tvTitle and tvSubtitle come before
     * textureView here, so subclasses must pass views in this parameter order.
     */
    protected VideoCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView mboundView1
        , Guideline mediaBottomGuideline
        , Guideline mediaTopGuideline
        , ImageView secondImageView
        , View messageOverlay
        , TextView tvTitle
        , TextView tvSubtitle
        , TextureView textureView
        , MaterialCardView videoCard
        , TextView videoLength
        , Guideline videoTextEnd
        , Guideline videoTextStart
        , TextView videoTime
        , TextView promoContent
        , MaterialCardView promoPopup
        , TextView promoTitle
    ) {
        // The base class is initialised first with the component, the root and the observed-field
        // count; the final view fields are then set and never change.
        super(_bindingComponent, _root, _localFieldCount);
        this.mboundView1 = mboundView1;
        this.mediaBottomGuideline = mediaBottomGuideline;
        this.mediaTopGuideline = mediaTopGuideline;
        this.secondImageView = secondImageView;
        this.messageOverlay = messageOverlay;
        this.textureView = textureView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.videoCard = videoCard;
        this.videoLength = videoLength;
        this.videoTextEnd = videoTextEnd;
        this.videoTextStart = videoTextStart;
        this.videoTime = videoTime;
        this.promoContent = promoContent;
        this.promoPopup = promoPopup;
        this.promoTitle = promoTitle;
    }
    /**
     * Abstract so the view model can be set through this base type.
     */
    public abstract void setViewModel(ReservationSummaryViewModel ViewModel);

}
