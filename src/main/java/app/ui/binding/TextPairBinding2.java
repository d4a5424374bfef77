/*
 * Binding base for a row with a title, a subtitle and a selection image. Setters for a Boolean and
 * two strings are left to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding2 extends ViewDataBinding {

    public final ImageView imageSelect;

    public final TextView subtitleText;

    public final TextView titleText;

    protected Boolean mSelected;

    protected String mTitle;

    protected String mMessage;

    /**
     * The View named imageView is the layout root handed to the superclass. The TextView named
     * root fills titleText, and the ImageView named textView2 fills imageSelect.
     */
    protected TextPairBinding2(Object ignored, View imageView, int imageDrawable, TextView root, TextView textView, ImageView textView2) {
        super(ignored, imageView, imageDrawable);
        this.titleText = root;
        this.subtitleText = textView;
        this.imageSelect = textView2;
    }

    /**
     * Subclasses decide which field each setter writes and how the value reaches the views.
     */
    public abstract void setEnabled(Boolean model);

    public abstract void setTitle(String model);

    public abstract void setSubtitle(String model);
}
