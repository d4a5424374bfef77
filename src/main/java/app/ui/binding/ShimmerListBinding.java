/*
 * Abstract data-binding base for a loading placeholder that holds a ShimmerFrameLayout, a
 * ConstraintLayout container, a guideline, and groups of cards, bars, dividers, items, a header
 * and a subtitle. It has no binding variables and no setters. It only stores final references to
 * 27 views that a concrete subclass passes in, and nothing here starts or stops the shimmer.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class ShimmerListBinding extends ViewDataBinding {
    public final MaterialCardView shimmerCard1;
    public final MaterialCardView shimmerCard2;
    public final MaterialCardView shimmerCard3;
    public final MaterialCardView shimmerCard4;
    public final MaterialCardView shimmerCard5;
    public final MaterialCardView shimmerCard6;
    public final ConstraintLayout shimmerContainer;
    public final ShimmerFrameLayout shimmerFrame;
    public final Guideline shimmerGuideline;
    public final View shimmerBar1;
    public final View shimmerBar2;
    public final View shimmerBar3;
    public final View shimmerBar4;
    public final View shimmerBar5;
    public final View shimmerBar6;
    public final View shimmerBar7;
    public final View shimmerDivider1;
    public final View shimmerDivider2;
    public final View shimmerHeader;
    public final View shimmerItem1;
    public final View shimmerItem2;
    public final View shimmerItem3;
    public final View shimmerItem4;
    public final View shimmerItem5;
    public final View shimmerItem6;
    public final View shimmerItem7;
    public final View shimmerSubtitle;

    /**
     * The 27 view arguments come in layout-mapping order, not in the grouped order of the fields.
     * Many share the View or MaterialCardView type, so two swapped arguments would still compile
     * but point fields at the wrong views.
     */
    protected ShimmerListBinding(Object _bindingComponent, View _root, int _localFieldCount, View shimmerHeader, View shimmerSubtitle, MaterialCardView shimmerCard1, MaterialCardView shimmerCard2, View shimmerDivider1, View shimmerDivider2, View shimmerBar1, View shimmerBar2, View shimmerBar3, View shimmerBar4, View shimmerBar5, View shimmerBar6, View shimmerBar7, MaterialCardView shimmerCard3, Guideline shimmerGuideline, MaterialCardView shimmerCard4, MaterialCardView shimmerCard5, View shimmerItem1, View shimmerItem2, View shimmerItem3, View shimmerItem4, View shimmerItem5, View shimmerItem6, View shimmerItem7, MaterialCardView shimmerCard6, ConstraintLayout shimmerContainer, ShimmerFrameLayout shimmerFrame) {
        // ViewDataBinding receives the component, root and observable-field count before any view
        // is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerHeader = shimmerHeader;
        this.shimmerSubtitle = shimmerSubtitle;
        this.shimmerCard1 = shimmerCard1;
        this.shimmerCard2 = shimmerCard2;
        this.shimmerDivider1 = shimmerDivider1;
        this.shimmerDivider2 = shimmerDivider2;
        this.shimmerBar1 = shimmerBar1;
        this.shimmerBar2 = shimmerBar2;
        this.shimmerBar3 = shimmerBar3;
        this.shimmerBar4 = shimmerBar4;
        this.shimmerBar5 = shimmerBar5;
        this.shimmerBar6 = shimmerBar6;
        this.shimmerBar7 = shimmerBar7;
        this.shimmerCard3 = shimmerCard3;
        this.shimmerGuideline = shimmerGuideline;
        this.shimmerCard4 = shimmerCard4;
        this.shimmerCard5 = shimmerCard5;
        this.shimmerItem1 = shimmerItem1;
        this.shimmerItem2 = shimmerItem2;
        this.shimmerItem3 = shimmerItem3;
        this.shimmerItem4 = shimmerItem4;
        this.shimmerItem5 = shimmerItem5;
        this.shimmerItem6 = shimmerItem6;
        this.shimmerItem7 = shimmerItem7;
        this.shimmerCard6 = shimmerCard6;
        this.shimmerContainer = shimmerContainer;
        this.shimmerFrame = shimmerFrame;
    }
}
