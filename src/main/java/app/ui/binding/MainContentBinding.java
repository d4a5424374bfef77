/*
 * Declares the views of a main screen and the MainViewModel bound to them: app bar, bottom
 * navigation, fragment container, frames, a Lottie animation and an included toolbar binding. It
 * has no inflate or bind method. A concrete subclass such as ToolbarContentBinding finds the
 * views, passes them to the protected constructor and implements setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.normerio.MainViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Generated binding base for the main content layout.
 */
@SuppressWarnings("unchecked")
public abstract class MainContentBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final FragmentContainerView navHostContainer;

    @NonNull
    public final FrameLayout contentFrame;

    @Nullable
    public final ToolbarBindingBase toolbarLayout;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * Protected so that a subclass can store the model from setViewModel. Nothing in this class
     * reads it.
     */
    @Bindable
    protected MainViewModel mViewModel;

    protected MainContentBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppBarLayout appBar,
            BottomNavigationView bottomNav,
            FragmentContainerView navHostContainer,
            FrameLayout contentFrame,
            ToolbarBindingBase toolbarLayout,
            FrameLayout rightFrame,
            ConstraintLayout rootLayout,
            LottieAnimationView lottieView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.bottomNav = bottomNav;
        this.navHostContainer = navHostContainer;
        this.contentFrame = contentFrame;
        this.toolbarLayout = toolbarLayout;
        this.rightFrame = rightFrame;
        this.rootLayout = rootLayout;
        this.lottieView = lottieView;
    }

    public abstract void setViewModel(@Nullable MainViewModel mViewModel);
}
