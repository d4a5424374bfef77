/*
 * Abstract binding for a two-line text layout. It exposes title and subtitle views and holds a
 * TextItem that subclasses bind through setViewModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.list.TextItem;

public abstract class SummaryBinding extends ViewDataBinding {

    public final TextView titleText;

    public final TextView subtitleText;

    protected TextItem viewModel;

    protected SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(TextItem viewModel);
}
