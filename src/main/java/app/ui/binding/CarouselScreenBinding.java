/*
 * Declares the view references for a home screen with a carousel, a menu list, a Compose view and
 * several nested bindings, plus a HomeViewModel for a subclass to bind. The constructor only
 * assigns each argument to its field, and setViewModel is left to the implementing subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.ui.views.CenterCarouselRecyclerView;
import com.google.android.material.button.MaterialButton;

import app.home.HomeViewModel;

public abstract class CarouselScreenBinding extends ViewDataBinding {
    public final FrameLayout carouselFrame;

    public final CenterCarouselRecyclerView currentOrdersAndReservation;

    public final ConstraintLayout contentView;

    public final MaterialButton customBackButton;

    public final Guideline guideTop;

    public final Guideline guideTopWithCarousel;

    public final ScheduleBaseBinding diningRewards;

    public final ComposeView composeView;

    public final RecyclerView listMenuView;

    public final ButtonMessageBinding messageView;

    public final ShimmerListBinding headerSection;

    public final CarouselBinding orderCarousel;

    public final ProgressCardBinding summaryView;

    /**
     * Holds the model for the subclass's binding logic; it is null until something assigns it.
     */
    protected HomeViewModel mViewModel;

    /**
     * The parameter order differs from the field order: the first Guideline becomes guideTop and
     * the last becomes guideTopWithCarousel, and the ShimmerListBinding argument becomes
     * headerSection.
     */
    protected CarouselScreenBinding(Object obj, View view, int i, CenterCarouselRecyclerView centerCarouselRecyclerView, ScheduleBaseBinding scheduleBaseBinding, Guideline guideline, ButtonMessageBinding buttonMessageBinding, ComposeView composeView, ShimmerListBinding headerSectionBinding, MaterialButton materialButton, ConstraintLayout constraintLayout, FrameLayout frameLayout, RecyclerView recyclerView, CarouselBinding carouselBinding, ProgressCardBinding progressCardBinding, Guideline guideline2) {
        super(obj, view, i);
        this.currentOrdersAndReservation = centerCarouselRecyclerView;
        this.diningRewards = scheduleBaseBinding;
        this.guideTop = guideline;
        this.messageView = buttonMessageBinding;
        this.composeView = composeView;
        this.headerSection = headerSectionBinding;
        this.customBackButton = materialButton;
        this.contentView = constraintLayout;
        this.carouselFrame = frameLayout;
        this.listMenuView = recyclerView;
        this.orderCarousel = carouselBinding;
        this.summaryView = progressCardBinding;
        this.guideTopWithCarousel = guideline2;
    }

    /**
     * Implemented by the subclass, which decides how the model reaches the views.
     */
    public abstract void setViewModel(HomeViewModel homeViewModel);
}
