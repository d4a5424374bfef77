/*
 * Declares an abstract data-binding base for a toast card layout with a title, a message and an
 * icon, whose data comes from a ToastUiModel set through setToastModel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.normerio.domain.model.ToastUiModel;

public abstract class ToastBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final CardView toastCard;
    @NonNull
    public final TextView titleText;
    protected ToastUiModel mToastModel;

    public abstract void setToastModel(@Nullable ToastUiModel toastUiModel);

    /**
     * Of the two TextView arguments the first becomes titleText and the second messageText, so a
     * caller has to keep that order.
     */
    protected ToastBinding(Object obj, View view, int i, TextView textView, ImageView imageView, TextView textView2, CardView cardView) {
        super(obj, view, i);
        this.titleText = textView;
        this.iconImage = imageView;
        this.messageText = textView2;
        this.toastCard = cardView;
    }
}
