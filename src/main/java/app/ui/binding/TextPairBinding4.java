/*
 * Holds a label view and a value view plus two strings, subtitleText and titleText, for a subclass
 * to bind; the views are passed in once through the constructor and kept as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding4 extends ViewDataBinding {
   public final TextView labelView;
   public final TextView valueView;
   protected String subtitleText;
   protected String titleText;

   protected TextPairBinding4(Object bindingComponent, View root, int localFieldCount, TextView labelView, TextView valueView) {
      super(bindingComponent, root, localFieldCount);
      this.labelView = labelView;
      this.valueView = valueView;
   }
}
