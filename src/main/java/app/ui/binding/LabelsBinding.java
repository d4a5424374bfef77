/*
 * Holds three text views of a labels layout that has no bound variables. LabelsBindingImpl
 * supplies the views through the constructor, and callers use them through the public final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelsBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView titleText;

  protected LabelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstText, TextView pointsText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.pointsText = pointsText;
    this.titleText = titleText;
  }
}
