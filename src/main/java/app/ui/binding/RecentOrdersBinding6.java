/*
 * Exposes a choice list, its title and subtitle views and a root RelativeLayout as final fields.
 * It also holds a title string, a subtitle string and a list of RecentOrderChoice, which abstract
 * setters in a subclass store and bind. The static inflate methods inflate the layout and cast the
 * result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normerio.domain.model.RecentOrderChoice;

import java.util.List;

public abstract class RecentOrdersBinding6 extends ViewDataBinding {

    @NonNull
    public final RecyclerView choiceList;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * The three values are protected so the subclass setters can store them; each may be null.
     */
    protected String mTitle;
    protected String mSubtitle;
    protected List<RecentOrderChoice> mChoices;
    protected RecentOrdersBinding6(Object component, View root, int localFieldId, RecyclerView choiceList, RelativeLayout rootLayout, TextView titleText, TextView subtitleText) {
        super(component, root, localFieldId);
        this.choiceList = choiceList;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setChoices(@Nullable List<RecentOrderChoice> choices);

    @NonNull
    public static RecentOrdersBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RecentOrdersBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for the inflated layout is not
        // a RecentOrdersBinding6.
        return (RecentOrdersBinding6) ViewDataBinding.inflateInternal(inflater, 2131558707, root, attachToRoot, component);
    }
}
