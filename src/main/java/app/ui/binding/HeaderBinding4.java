/*
 * Declares the views of a header layout and the SideCategoryItem bound to them, with setViewModel
 * left to a subclass. The views are three MaterialTextViews, a Guideline and a logo ImageView.
 * inflate takes no parent: inflateWithComponent passes null and false, so the header is inflated
 * detached and its root must be added to a parent by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import ui.productoptions.SideCategoryItem;

public abstract class HeaderBinding4 extends ViewDataBinding {

    protected SideCategoryItem mViewModel;
    public final MaterialTextView primaryText;
    public final MaterialTextView secondaryText;
    public final Guideline guideline;
    public final MaterialTextView tertiaryText;
    public final ImageView logo;

    protected HeaderBinding4(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialTextView primaryText, MaterialTextView secondaryText, Guideline guideline,
        MaterialTextView tertiaryText, ImageView logo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.guideline = guideline;
        this.tertiaryText = tertiaryText;
        this.logo = logo;
    }

    public static HeaderBinding4 inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderBinding4 inflateWithComponent(LayoutInflater inflater,
        Object bindingComponent) {
        // With a null parent no parent layout params are applied to the root; the cast throws if
        // the resource does not yield a HeaderBinding4.
        return (HeaderBinding4) ViewDataBinding.inflateInternal(inflater, 2131558594, null, false, bindingComponent);
    }

    public SideCategoryItem getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(SideCategoryItem ViewModel);
}
