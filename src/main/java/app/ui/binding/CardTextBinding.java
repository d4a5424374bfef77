/*
 * Declares the views and two bindable values, a text string and a flag, for a card layout whose
 * concrete binding implements the setters. The static inflate methods inflate that layout through
 * the data-binding machinery and cast the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {
  public final AppCompatImageView icon;

  public final CardView card;

  public final TextView label;

  protected String text;

  protected Boolean flag;

  protected CardTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, CardView card, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.card = card;
    this.label = label;
  }

  public abstract void setText(String text);

  public abstract void setFlag(Boolean flag);
    /**
     * The getters return the protected fields as last stored by the setters, or null before any
     * call.
     */
    public String getText() { return text; }
    public Boolean getFlag() { return flag; }

  public static CardTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast holds only if the layout id resolves to a binding of this type.
    return ((CardTextBinding)ViewDataBinding.inflateInternal(inflater, 2131558543, root, attachToRoot, bindingComponent));
  }
}
