/*
 * Abstract data-binding base for a form screen with text inputs, an option picker, two lists, an
 * empty state and a footer. It only keeps final references to these views and a RalneLioViewModel
 * variable. A concrete subclass passes the views in through the constructor and implements
 * setViewModel, while getViewModel reads the stored field back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ralnelio.RalneLioViewModel;

public abstract class LocationFormBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final TextView captionView;
    public final TextInputEditText searchField;
    public final TextInputLayout searchLayout;
    public final Button retryButton;
    public final RecyclerView resultsList;
    public final ImageView optionIcon;
    public final ImageView iconView;
    public final TextInputEditText optionField;
    public final Button submitButton;
    public final TextInputLayout optionLayout;
    public final TextView titleView;
    public final TextView footnoteView;
    public final TextInputLayout inputLayout;
    public final RecyclerView historyList;
    public final TextInputEditText inputField;
    public final ConstraintLayout footerLayout;
    public final FrameLayout footerContainer;
    public final ConstraintLayout emptyState;
    public final TextView helperText;
    public final TextInputEditText secondInputField;
    public final TextInputLayout secondInputLayout;
    public final FrameLayout optionContainer;
    public final TextView primaryLabel;
    public final FrameLayout clearContainer;
    public final TextView detailView;
    public final TextView subtitleView;
    public final TextView statusView;
    public final TextView hintLabel;
    public final TextView countLabel;
    public final TextView secondaryLabel;
    public final ConstraintLayout contentLayout;
    /**
     * getViewModel returns this field as it is, so it reads null until something assigns it.
     */
    protected RalneLioViewModel mPresenter;

    /**
     * Abstract: the concrete binding decides how the model is stored and when the views refresh.
     */
    public abstract void setViewModel(RalneLioViewModel viewModel);

    /**
     * A plain getter that triggers no rebind and does no null check.
     */
    public RalneLioViewModel getViewModel() {
        return mPresenter;
    }

    /**
     * Takes 32 views in layout-mapping order, which differs from the field declaration order.
     * Several parameters share a type (four TextInputEditTexts, four TextInputLayouts, two
     * RecyclerViews), so two swapped arguments would still compile but point fields at the wrong
     * views.
     */
    protected LocationFormBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextInputEditText inputField, TextInputLayout inputLayout, FrameLayout clearContainer, TextInputEditText secondInputField, TextInputLayout secondInputLayout, ImageView iconView, TextView helperText, FrameLayout optionContainer, TextInputEditText optionField, TextInputLayout optionLayout, ImageView optionIcon, TextView hintLabel, TextView subtitleView, TextView detailView, TextView statusView, ImageButton closeButton, FrameLayout footerContainer, ConstraintLayout footerLayout, TextView primaryLabel, TextView secondaryLabel, Button submitButton, TextInputEditText searchField, TextInputLayout searchLayout, RecyclerView resultsList, RecyclerView historyList, ConstraintLayout emptyState, ConstraintLayout contentLayout, TextView countLabel, Button retryButton, TextView footnoteView, TextView captionView) {
        // ViewDataBinding receives the component, root and observable-field count before any view
        // is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.clearContainer = clearContainer;
        this.secondInputField = secondInputField;
        this.secondInputLayout = secondInputLayout;
        this.iconView = iconView;
        this.helperText = helperText;
        this.optionContainer = optionContainer;
        this.optionField = optionField;
        this.optionLayout = optionLayout;
        this.optionIcon = optionIcon;
        this.hintLabel = hintLabel;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.statusView = statusView;
        this.closeButton = closeButton;
        this.footerContainer = footerContainer;
        this.footerLayout = footerLayout;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.submitButton = submitButton;
        this.searchField = searchField;
        this.searchLayout = searchLayout;
        this.resultsList = resultsList;
        this.historyList = historyList;
        this.emptyState = emptyState;
        this.contentLayout = contentLayout;
        this.countLabel = countLabel;
        this.retryButton = retryButton;
        this.footnoteView = footnoteView;
        this.captionView = captionView;
    }
}
