/*
 * Declares, for a locations screen, references to every bound view, a nested binding for an
 * included layout, and a bindable LocationsViewModel2. It does no binding work of its own. A
 * subclass passes the mapped views into the constructor, which only stores them, and implements
 * setViewModel to decide how a new model reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.ui.locations.LocationsViewModel2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LocationDetailBinding extends ViewDataBinding {
    public final CardView card;
    public final TextView label;
    public final View divider;
    public final ImageView image;
    @Bindable
    protected LocationsViewModel2 viewModel;
    @NonNull
    public final LocationItemBinding2 errorState;
    @NonNull
    public final View overlay;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final LinearLayout actionsRow;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final TextView caption;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final View separator;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final MaterialButton tertiaryButton;
    @NonNull
    public final ConstraintLayout detailsLayout;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final ConstraintLayout formLayout;
    @NonNull
    public final TextInputEditText input;
    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass will
     * register. The remaining arguments are stored exactly as given, in the order the subclass
     * maps them.
     */
    protected LocationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, TextView label, View divider, ImageView image, LocationItemBinding2 errorState, View overlay, FragmentContainerView fragmentContainer, LinearLayout actionsRow, TextView subtitle, ImageView icon, LinearLayout footer, TextView caption, MaterialButton primaryButton, ConstraintLayout contentLayout, MaterialButton secondaryButton, View separator, RecyclerView list, MaterialButton tertiaryButton, ConstraintLayout detailsLayout, RecyclerView secondaryList, ConstraintLayout formLayout, TextInputEditText input, TextInputLayout inputLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.label = label;
        this.divider = divider;
        this.image = image;
        this.errorState = errorState;
        this.overlay = overlay;
        this.fragmentContainer = fragmentContainer;
        this.actionsRow = actionsRow;
        this.subtitle = subtitle;
        this.icon = icon;
        
        this.footer = footer;
        this.caption = caption;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.separator = separator;
        this.list = list;
        this.tertiaryButton = tertiaryButton;
        this.detailsLayout = detailsLayout;
        this.secondaryList = secondaryList;
        this.formLayout = formLayout;
        this.input = input;
        this.inputLayout = inputLayout;
    }

    /**
     * Left to a subclass, which decides how the new model is stored and when the views are
     * rebound.
     */
    public abstract void setViewModel(@Nullable LocationsViewModel2 viewModel);
}
