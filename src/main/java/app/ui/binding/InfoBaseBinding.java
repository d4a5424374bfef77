/*
 * Holds three text views for data binding, plus three String variables that subclasses bind into
 * them. This class has no setters, so the values are reachable only from subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoBaseBinding extends ViewDataBinding {

    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;

    protected String firstValue;

    protected String secondValue;

    protected String thirdValue;

    protected InfoBaseBinding(Object object, View view, int intValue, TextView textView, TextView textView2, TextView textView3) {
        super(object, view, intValue);
        this.firstView = textView;
        this.secondView = textView2;
        this.thirdView = textView3;
    }
}
