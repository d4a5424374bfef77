/*
 * Declares the views of an order status layout and the ReservationStatusViewModel bound to them. A
 * subclass passes in the concrete views and implements setOrder.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import app.reservation5.ReservationStatusViewModel;

public abstract class OrderBinding extends ViewDataBinding {
   public final ImageButton closeButton;
   public final Guideline startGuide;
   public final Guideline endGuide;
   public final ImageView imageView;
   public final View overlayView;
   public final TextView titleView;
   public final TextView detailView;
   public final TextureView previewView;
   public final MaterialCardView cardView;
   public final TextView labelView;
   public final Guideline topGuide;
   public final Guideline bottomGuide;
   public final TextView footerView;
   public final MaterialCardView footerCard;
   public final TextView footerLabel;
   /**
    * Protected so the subclass implementing setOrder can keep the model here; it stays null until
    * that call.
    */
   protected ReservationStatusViewModel order;

   /**
    * Each view is handed in already inflated and stored once in a public final field.
    * localFieldCount goes straight to ViewDataBinding, which uses it to size its table of observed
    * fields.
    */
   protected OrderBinding(Object bindingComponent, View root, int localFieldCount, ImageButton closeButton, Guideline startGuide, Guideline endGuide, ImageView imageView, View overlayView, TextView titleView, TextView detailView, TextureView previewView, MaterialCardView cardView, TextView labelView, Guideline topGuide, Guideline bottomGuide, TextView footerView, MaterialCardView footerCard, TextView footerLabel) {
      super(bindingComponent, root, localFieldCount);
      this.closeButton = closeButton;
      this.startGuide = startGuide;
      this.endGuide = endGuide;
      this.imageView = imageView;
      this.overlayView = overlayView;
      this.titleView = titleView;
      this.detailView = detailView;
      this.previewView = previewView;
      this.cardView = cardView;
      this.labelView = labelView;
      this.topGuide = topGuide;
      this.bottomGuide = bottomGuide;
      this.footerView = footerView;
      this.footerCard = footerCard;
      this.footerLabel = footerLabel;
   }

   /**
    * Subclasses decide how the given model reaches the views; this base class only holds the order
    * field for them.
    */
   public abstract void setOrder(ReservationStatusViewModel order);
}
