/*
 * Base binding for a recent order summary layout. It keeps fifteen views as public final fields
 * plus the RecentOrderItem being shown, and offers static bind helpers that attach a binding to a
 * view already inflated from that layout. A subclass implements setSummary to take the item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import ui.currentorder.RecentOrderItem;

public abstract class SummaryBinding2 extends ViewDataBinding {
   public final MaterialCardView cardView;
   public final ConstraintLayout rootLayout;
   public final ImageView iconView;
   public final FrameLayout containerLayout;
   public final TextView titleView;
   public final ImageView logoView;
   public final TextView messageView;
   public final Button confirmButton;
   public final Button cancelButton;
   public final TextView codeView;
   public final ImageView statusIcon;
   public final Guideline divider;
   public final TextView headerView;
   public final TextView bodyView;
   public final TextView footerView;
   /**
    * Stored by the subclass's setSummary and null until the first call; protected so that subclass
    * can reach it.
    */
   protected RecentOrderItem summary;

   /**
    * Views arrive in the same order as the fields and each is stored once. localFieldCount passes
    * unchanged to ViewDataBinding, which sizes its observed field table from it.
    */
   protected SummaryBinding2(Object bindingComponent, View root, int localFieldCount, MaterialCardView cardView, ConstraintLayout rootLayout, ImageView iconView, FrameLayout containerLayout, TextView titleView, ImageView logoView, TextView messageView, Button confirmButton, Button cancelButton, TextView codeView, ImageView statusIcon, Guideline divider, TextView headerView, TextView bodyView, TextView footerView) {
      super(bindingComponent, root, localFieldCount);
      this.cardView = cardView;
      this.rootLayout = rootLayout;
      this.iconView = iconView;
      this.containerLayout = containerLayout;
      this.titleView = titleView;
      this.logoView = logoView;
      this.messageView = messageView;
      this.confirmButton = confirmButton;
      this.cancelButton = cancelButton;
      this.codeView = codeView;
      this.statusIcon = statusIcon;
      this.divider = divider;
      this.headerView = headerView;
      this.bodyView = bodyView;
      this.footerView = footerView;
   }

   /**
    * Uses the default component registered with DataBindingUtil; a view from a different layout
    * fails the cast in bind.
    */
   public static SummaryBinding2 bind(View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static SummaryBinding2 bind(View view, Object bindingComponent) {
      // ViewDataBinding.bind looks up the binding for the given layout id, and the cast then
      // narrows it to this type. The component argument lets a caller supply one other than the
      // default that the one-argument overload passes.
      return (SummaryBinding2)ViewDataBinding.bind(bindingComponent, view, 2131558600);
   }

   /**
    * Subclasses keep the item in summary; this base class alone does not link the item to any
    * view.
    */
   public abstract void setSummary(RecentOrderItem summary);
}
