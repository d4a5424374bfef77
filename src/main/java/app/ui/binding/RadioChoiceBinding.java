/*
 * Declares the binding for a radio choice row with a MaterialRadioButton and two TextViews. It
 * holds two variables, a Boolean checked state and a WalletRewardItemViewModel option, which
 * subclasses take through setChecked and setOption. The static inflate methods create the view
 * from the layout and return its binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.basket.checkout.WalletRewardItemViewModel;

import com.google.android.material.radiobutton.MaterialRadioButton;

public abstract class RadioChoiceBinding extends ViewDataBinding {

        public final MaterialRadioButton radioButton;
        public final TextView subtitleText;
        public final TextView titleText;
        /**
         * A boxed Boolean, so it can be null; RadioChoiceBindingImpl binds null as unchecked.
         */
        protected Boolean mChecked;
        protected WalletRewardItemViewModel mOption;

    protected RadioChoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , MaterialRadioButton radioButton
        , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
    public abstract void setChecked(Boolean Checked);

    public abstract void setOption(WalletRewardItemViewModel Option);

    public static RadioChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RadioChoiceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot works as in LayoutInflater: when true the new view is added to root. The
        // result is cast to this type.
        return (RadioChoiceBinding)ViewDataBinding.inflateInternal(inflater, 2131558538, root, attachToRoot, component);
    }
}
