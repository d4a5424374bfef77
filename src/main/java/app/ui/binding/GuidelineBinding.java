/*
 * Holds a guideline, an image and a label for a layout bound to a NavigationItem, which subclasses
 * assign through setGuideModel(). No getter is declared, so only subclasses read the model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.loyalty.ui.NavigationItem;

public abstract class GuidelineBinding extends ViewDataBinding {
  public final Guideline guideline;

  public final ImageView image;

  public final TextView label;

  protected NavigationItem guideModel;

  protected GuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ImageView image, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.image = image;
    this.label = label;
  }

  public abstract void setGuideModel(NavigationItem guideModel);
}
