/*
 * Declares the panel binding that ButtonBinding3 extends. It holds typed references to the title,
 * subtitle, link text, divider and action button, all fixed at construction. It also holds the
 * DeleteAccountViewModel variable that setViewModel implementations store and getViewModel
 * returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.deleteaccount.DeleteAccountViewModel;

public abstract class PanelBinding extends ViewDataBinding {

        public final Button actionButton;
        public final View divider;
        public final TextView linkText;
        public final TextView subtitleText;
        public final TextView titleText;
        /**
         * Protected so the subclass reads it while binding and at click time; null until
         * setViewModel runs.
         */
        protected DeleteAccountViewModel mViewModel;

    protected PanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , Button actionButton
        , View divider
        , TextView subtitleText
        , TextView linkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.divider = divider;
        this.linkText = linkText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    public abstract void setViewModel(DeleteAccountViewModel viewModel);
    public DeleteAccountViewModel getViewModel() {
        // Returns the last stored model, or null before any was set.
        return mViewModel;
    }
}
