/*
 * Abstract data-binding holder for a carousel layout. It keeps final references to a carousel list
 * view and two text views, all handed in by a subclass constructor, and the bound HomeViewModel in
 * mCarouselState.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normerio.ui.views.leftCarouselRecyclerView.LeftCarouselRecyclerView;

import app.home.HomeViewModel;

public abstract class CarouselBinding extends ViewDataBinding {

    public final LeftCarouselRecyclerView carouselList;
    public final TextView description;
    public final TextView headline;
    protected HomeViewModel mCarouselState;

    protected CarouselBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView description
        , LeftCarouselRecyclerView carouselList
        , TextView headline
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carouselList = carouselList;
        this.description = description;
        this.headline = headline;
    }
    /**
     * A subclass implements this. No getter is declared, so the value can only be reached through
     * the protected field.
     */
    public abstract void setCarousel(HomeViewModel Carousel);

}
