/*
 * Holds direct references to the views of a collapsing header: an app bar, a tab strip with three
 * tab items, buttons, text views, an image and a Compose host. It also holds one bindable
 * MenuViewModel. Callers create it through inflate, which passes a fixed layout id to
 * ViewDataBinding.inflateInternal. The concrete subclass returned from that call hands every view
 * to the protected constructor and implements setHeaderState. getHeaderState only reads
 * mHeaderState, so it reflects whatever subclass code last put there.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.menu.MenuViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Generated binding for a collapsing header layout with tabs.
 */
@SuppressWarnings("unchecked")
public abstract class HeaderBinding3 extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView title;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final Button backButton;

    @NonNull
    public final TabItem firstTab;

    @NonNull
    public final FrameLayout headerFrame;

    @NonNull
    public final FrameLayout imageFrame;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TabItem secondTab;

    @NonNull
    public final TabItem thirdTab;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ComposeView composeView;

    /**
     * The constructor never assigns this field, so it stays null until subclass code writes it. It
     * is protected so that an implementation of setHeaderState can store the model here.
     */
    @Bindable
    protected MenuViewModel mHeaderState;

    /**
     * Only stores the views it is given, in the same order as the fields, and checks none of them.
     * localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it.
     */
    protected HeaderBinding3(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppBarLayout appBar,
            ConstraintLayout container,
            TextView title,
            CollapsingToolbarLayout collapsingToolbar,
            ConstraintLayout contentLayout,
            View divider,
            Button backButton,
            TabItem firstTab,
            FrameLayout headerFrame,
            FrameLayout imageFrame,
            TextView subtitle,
            ImageView icon,
            TextView priceText,
            Button primaryButton,
            Button secondaryButton,
            TabItem secondTab,
            TabItem thirdTab,
            TextView footer,
            TabLayout tabs,
            ComposeView composeView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.container = container;
        this.title = title;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.backButton = backButton;
        this.firstTab = firstTab;
        this.headerFrame = headerFrame;
        this.imageFrame = imageFrame;
        this.subtitle = subtitle;
        this.icon = icon;
        this.priceText = priceText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.footer = footer;
        this.tabs = tabs;
        this.composeView = composeView;
    }

    /**
     * Delegates with DataBindingUtil's default component, which is null unless the app registered
     * one. attachToParent works as in LayoutInflater.inflate, where true adds the new root to
     * parent.
     */
    @NonNull
    public static HeaderBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static HeaderBinding3 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent,
            @Nullable Object component
    ) {
        // Inflation and creation of the concrete binding both happen inside inflateInternal. The
        // result is typed through the generic return, so the binding registered for this layout id
        // must extend HeaderBinding3.
        return ViewDataBinding.inflateInternal(inflater, 2131558505, parent, attachToParent, component);
    }

    /**
     * How the model reaches the views is left to subclasses. The getter beside it returns null
     * until something assigns mHeaderState.
     */
    public abstract void setHeaderState(@Nullable MenuViewModel mHeaderState);
    public MenuViewModel getHeaderState() { return mHeaderState; }
}
