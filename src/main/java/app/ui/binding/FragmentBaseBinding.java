/*
 * Abstract holder for the views of a parking check-in layout plus a nullable
 * ParkingCheckInViewModel. A subclass passes the located views into the constructor, which stores
 * them in public final fields, and supplies setViewModel for the model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.checkin.ParkingCheckInViewModel;

public abstract class FragmentBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Button checkInButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final View divider;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final EditText parkingSpotInput;
    // variables
    @Nullable
    protected ParkingCheckInViewModel viewModel;

    protected FragmentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button checkInButton
            , TextView titleText
            , TextView subtitleText
            , MaterialButton actionButton
            , View divider
            , CardView cardView
            , EditText parkingSpotInput
    ) {
        // The superclass is set up first with the root and the count of observables a subclass
        // will watch, and only then are the final view fields assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkInButton = checkInButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.divider = divider;
        this.cardView = cardView;
        this.parkingSpotInput = parkingSpotInput;
    }

    /**
     * Subclasses decide how storing the model marks their bindings dirty and refreshes the views.
     */
    public abstract void setViewModel(@Nullable ParkingCheckInViewModel viewModel);
}
