/*
 * Declares a binding with a Flow helper, a button, title and subtitle TextViews and two included
 * guideline bindings. It also holds three variables: title and subtitle strings and a
 * RewardsViewModel state. The views are fixed in the constructor, and subclasses implement the
 * setters and decide how the variables reach the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.ViewDataBinding;

import app.loyalty.ui.RewardsViewModel;

public abstract class FlowSummaryBinding extends ViewDataBinding {

        /**
         * Holds an included layout's binding rather than a plain view, so the guideline's own
         * views are reached through it.
         */
        public final GuidelineBinding endGuideline;
        public final Flow flow;
        protected String mSubtitle;
        /**
         * Taken in through setViewState; the setter's name differs from the field's.
         */
        protected RewardsViewModel mState;
        public final GuidelineBinding startGuideline;
        public final Button button;
        public final TextView subtitleText;
        protected String mTitle;
        public final TextView titleText;

    protected FlowSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Flow flow
        , Button button
        , TextView titleText
        , TextView subtitleText
        , GuidelineBinding startGuideline
        , GuidelineBinding endGuideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.endGuideline = endGuideline;
        this.flow = flow;
        this.startGuideline = startGuideline;
        this.button = button;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    public abstract void setSubtitle(String Subtitle);

    public abstract void setViewState(RewardsViewModel viewState);

    public abstract void setTitle(String Title);
}
