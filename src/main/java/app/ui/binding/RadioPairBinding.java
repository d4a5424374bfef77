/*
 * Declares a pair of radio buttons bound to a DetailViewModel and an OptionClickListener, with
 * static inflate helpers that build the concrete binding through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import ui.productoptions.DetailViewModel;
import app.selection.OptionClickListener;

public abstract class RadioPairBinding extends ViewDataBinding {
    public final MaterialRadioButton optionFirst;

    public final MaterialRadioButton optionSecond;

    protected DetailViewModel mDetailViewModel;

    protected OptionClickListener mSelectionViewModel;

    protected RadioPairBinding(Object obj, View view, int i, MaterialRadioButton materialRadioButton, MaterialRadioButton materialRadioButton2) {
        super(obj, view, i);
        this.optionFirst = materialRadioButton;
        this.optionSecond = materialRadioButton2;
    }

    /**
     * Uses the library's default DataBindingComponent, which can be null when none has been set.
     */
    public static RadioPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RadioPairBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // inflateInternal inflates the given layout resource and returns its binding; the cast
        // throws ClassCastException if that layout's binding is not a RadioPairBinding.
        return (RadioPairBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558582, viewGroup, z, obj);
    }

    /**
     * Subclass stores the detail model used by the radio buttons.
     */
    public abstract void setDetailViewModel(DetailViewModel detailViewModel);

    public abstract void setSelectionViewModel(OptionClickListener optionClickListener);
    /**
     * Both getters return null until the matching field has been assigned.
     */
    public DetailViewModel getDetailViewModel() { return mDetailViewModel; }
    public OptionClickListener getSelectionViewModel() { return mSelectionViewModel; }
}
