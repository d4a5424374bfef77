/*
 * Abstract data-binding holder for a card layout: its constructor stores a card, a constraint
 * container, a divider view and a space in public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardSpaceBinding extends ViewDataBinding {

    public final CardView card;

    public final ConstraintLayout layoutContainer;

    public final View divider4;

    public final Space space2;

    /**
     * Arguments are matched by type and position, not by name: header fills space2, linearLayout
     * fills card and carview fills divider4.
     */
    protected CardSpaceBinding(Object bindingComponent, View view, int pagerSlidingTabStrip, Space header, CardView linearLayout, View carview, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, pagerSlidingTabStrip);
        this.space2 = header;
        this.card = linearLayout;
        this.divider4 = carview;
        this.layoutContainer = constraintLayout;
    }
}
