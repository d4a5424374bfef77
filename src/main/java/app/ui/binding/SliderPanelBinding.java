/*
 * Holds the views of a slider panel, plus the OptionGroupItem the panel shows. The views are a
 * root and an inner layout, two guidelines, a SeekBar with its options layout, an icon and two
 * texts. Subclasses implement setSliderModel(), and the inflate methods build the binding from its
 * layout through the data-binding machinery.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ui.productoptions.OptionGroupItem;

public abstract class SliderPanelBinding extends ViewDataBinding {
  public final ConstraintLayout root;

  public final TextView infoText;

  public final Guideline sliderLeft;

  public final ConstraintLayout panel;

  public final Guideline sliderRight;

  public final ConstraintLayout sliderOptions;

  public final SeekBar slider;

  public final ImageView icon;

  public final TextView valueText;

  protected OptionGroupItem sliderModel;

  /**
   * Arguments are assigned by position, so swapping two views of the same type, such as the
   * guidelines or layouts, would bind the wrong ones without a cast error.
   */
  protected SliderPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, TextView infoText, Guideline sliderLeft, ConstraintLayout panel,
      Guideline sliderRight, ConstraintLayout sliderOptions, SeekBar slider, ImageView icon,
      TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.infoText = infoText;
    this.sliderLeft = sliderLeft;
    this.panel = panel;
    this.sliderRight = sliderRight;
    this.sliderOptions = sliderOptions;
    this.slider = slider;
    this.icon = icon;
    this.valueText = valueText;
  }

  public abstract void setSliderModel(OptionGroupItem sliderModel);

  public OptionGroupItem getSliderModel() {
    return sliderModel;
  }

  public static SliderPanelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SliderPanelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The returned binding is cast, so the layout must map to this class.
    return ((SliderPanelBinding)ViewDataBinding.inflateInternal(inflater, 2131558597, root, attachToRoot, bindingComponent));
  }
}
