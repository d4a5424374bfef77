/*
 * Holds typed references to the views of a layout with two Material cards, each with a title and
 * an icon, plus a subtitle, along with the OrderConfirmationViewModel that a subclass receives
 * through bindViewModel; the views arrive already located, through the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.checkout2.OrderConfirmationViewModel;

public abstract class CardListBindingBase extends ViewDataBinding {

  public final MaterialCardView firstCard;
  public final TextView firstTitle;
  public final MaterialCardView secondCard;
  public final TextView secondTitle;
  public final ImageView firstIcon;
  public final ImageView secondIcon;
  public final TextView subTitle;
  /**
   * Stays null until a model is stored, because nothing in this class assigns it.
   */
  protected OrderConfirmationViewModel viewModel;

  protected CardListBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView firstCard, TextView firstTitle, MaterialCardView secondCard,
      TextView secondTitle, ImageView firstIcon, ImageView secondIcon, TextView subTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstCard = firstCard;
    this.firstTitle = firstTitle;
    this.secondCard = secondCard;
    this.secondTitle = secondTitle;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.subTitle = subTitle;
  }

  public abstract void bindViewModel(OrderConfirmationViewModel viewModel);
}
