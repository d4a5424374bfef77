/*
 * Holds the views of a prompt layout and the PermissionsPromptViewModel they show. The views are a
 * root ConstraintLayout, a button, an icon, a Lottie animation and four text views. A subclass
 * supplies setViewModel and decides how the model drives the views, while this constructor only
 * stores the views it is handed, in parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.permissions.PermissionsPromptViewModel;

public abstract class ErrorBannerBinding extends ViewDataBinding {

    /**
     * Declared here but assigned only through the subclass's setViewModel; it is null until that
     * runs.
     */
    protected PermissionsPromptViewModel mViewModel;
    public final ConstraintLayout root;
    public final Button button;
    public final AppCompatImageView icon;
    public final LottieAnimationView animation;
    public final TextView title;
    public final TextView message;
    public final TextView action;
    public final TextView footer;

    protected ErrorBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout root, Button button,
        AppCompatImageView icon,
        LottieAnimationView animation, TextView title, TextView message,
        TextView action, TextView footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.animation = animation;
        this.title = title;
        this.message = message;
        this.action = action;
        this.footer = footer;
    }

    public abstract void setViewModel(PermissionsPromptViewModel ViewModel);
}
