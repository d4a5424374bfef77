/*
 * Base binding that holds the name, date and total text views and the GiftCardItem for them. A
 * subclass supplies the views through the constructor and implements setReceipt.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.checkout.GiftCardItem;

public abstract class ReceiptBinding extends ViewDataBinding {
   public final TextView nameView;
   public final TextView dateView;
   public final TextView totalView;
   protected GiftCardItem receipt;

   protected ReceiptBinding(Object bindingComponent, View root, int localFieldCount, TextView nameView, TextView dateView, TextView totalView) {
      super(bindingComponent, root, localFieldCount);
      this.nameView = nameView;
      this.dateView = dateView;
      this.totalView = totalView;
   }

   public abstract void setReceipt(GiftCardItem receipt);
}
