/*
 * Fills the card views of CardActionsBinding from a BasketProductUiModel and wires its three
 * buttons. No LiveData is observed, so onFieldChange always returns false, and the views change
 * only after setViewModel or invalidateAll. mDirtyFlags uses 0x1 for a new model and 0x2 for a
 * full rebind. executeBindings reads every value from the model in one pass, formats the note and
 * quantity texts from string resources, then writes all views together. The buttons' visibility
 * and enabled state all follow isEditable, and their clicks reach editOptions, removeFromBasket or
 * updateBasketProduct through onClick.
 */
package app.ui.binding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.basket.state.BasketProductUiModel;
import app.ui.binding2.TextViewBindings2;
import app.ui.binding2.ViewBindings;
import callback.ClickHandler;

public class PromoCardBinding3 extends CardActionsBinding implements ClickHandler.ClickListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views are found by id rather than by tag and land at indices 10, 11 and 12 of the
     * bindings array. The constructor casts them to the card view, the barrier and the inner
     * ConstraintLayout, and they are the only views whose tag is not cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362346, 10);
        sViewsWithIds.put(2131361984, 11);
        sViewsWithIds.put(2131362049, 12);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout3;
    @Nullable
    private final View.OnClickListener onClickListThree;
    @Nullable
    private final View.OnClickListener onClickListTwo;
    @Nullable
    private final View.OnClickListener onClickListOne;
    public PromoCardBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots cover indices 0 to 12: ten tagged views plus the three id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PromoCardBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local field slots, since nothing here is observed.
        super(bindingComponent, root, 0
            , (Barrier) bindings[11]
            , (ConstraintLayout) bindings[12]
            , (CardView) bindings[10]
            , (MaterialButton) bindings[9]
            , (MaterialButton) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (AppCompatImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (MaterialButton) bindings[8]
            );
        // Indices 0 to 9 are the tagged views. The mapping does not follow field order
        // (bindings[9] is primaryButton and bindings[1] is noteText), so check the casts above
        // before editing.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        this.priceText.setTag(null);
        this.noteText.setTag(null);
        this.tertiaryButton.setTag(null);
        setRootTag(root);
        // listeners
        this.onClickListThree = new ClickHandler(this, 3);
        this.onClickListTwo = new ClickHandler(this, 2);
        this.onClickListOne = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(
        int localFieldId
        , Object object
        , int fieldId
    ) {
        // No observable is ever registered, so no field change can mark this binding dirty.
        return false;
    }
    @Override
    public void setViewModel(@Nullable BasketProductUiModel ViewModel) {
        // The model is stored before the bit is set, so the scheduled bind reads the new one; 51
        // is the id that setVariable accepts.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BasketProductUiModel viewModel = this.viewModel;
        // Any set bit means every view is rewritten; there is no finer split by property.
        long changedFlags = dirtyFlags & 0x3L;
        boolean buttonsEnabled = false;
        boolean subtitleVisible = false;
        double price = 0.0;
        boolean noteVisible = false;
        String valueTextValue = null;
        String noteTextValue = null;
        String priceTextValue = null;
        SpannableStringBuilder subtitleValue = null;
        String imageUrl = null;
        if (changedFlags != 0) {
            String noteArgument = null;
            String priceArgument = null;
            // With a null model the defaults stand (buttonsEnabled false, price 0.0, null texts
            // and image URL), yet both resource strings are still formatted, with a null argument.
            if (viewModel != null) {
                imageUrl = viewModel.getImage();
                subtitleVisible = viewModel.getHasOptionsDisplay();
                subtitleValue = viewModel.getOptionsDisplay();
                noteArgument = viewModel.getRecipient();
                price = viewModel.getPrice();
                priceArgument = viewModel.getQuantityText();
                noteVisible = viewModel.getHasRecipient();
                buttonsEnabled = viewModel.isEditable();
                valueTextValue = viewModel.getName();
            }
            noteTextValue = String.format(noteText.getResources().getString(2132017277), noteArgument);
            priceTextValue = priceText.getResources().getString(2132018243, priceArgument);
        }
        if (changedFlags != 0) {
            ViewBindings.setVisibleIfTrue(primaryButton, buttonsEnabled);
            this.primaryButton.setEnabled(buttonsEnabled);
            // The secondary button and the subtitle use setVisibleOrHidden, while the other views
            // use setVisibleIfTrue; keep each view on its own helper when editing.
            ViewBindings.setVisibleOrHidden(secondaryButton, buttonsEnabled);
            this.secondaryButton.setEnabled(buttonsEnabled);
            // titleText shows the price, not the name; the name goes to valueText.
            TextViewBindings2.setMoneyText(titleText, price);
            TextViewBindings2.setSpannableText(subtitleText, subtitleValue);
            ViewBindings.setVisibleOrHidden(subtitleText, subtitleVisible);
            ViewBindings.loadImageWithPlaceholder(iconImage, imageUrl, null);
            TextViewBindingAdapter.setText(valueText, valueTextValue);
            TextViewBindingAdapter.setText(priceText, priceTextValue);
            ViewBindings.setVisibleIfTrue(noteText, noteVisible);
            TextViewBindingAdapter.setText(noteText, noteTextValue);
            ViewBindings.setVisibleIfTrue(tertiaryButton, buttonsEnabled);
            this.tertiaryButton.setEnabled(buttonsEnabled);
        }
        // listeners are attached only on the initial (full) bind
        if ((dirtyFlags & 0x2L) != 0) {
            // onClickListThree on primaryButton calls updateBasketProduct, onClickListOne on
            // secondaryButton calls editOptions, and onClickListTwo on tertiaryButton calls
            // removeFromBasket.
            primaryButton.setOnClickListener(onClickListThree);
            secondaryButton.setOnClickListener(onClickListOne);
            tertiaryButton.setOnClickListener(onClickListTwo);
        }
    }
    @Override
    public final void onClick(int sourceId, View callbackView) {
        // Each case re-reads the current model and does nothing if it is null; an id outside 1 to
        // 3 is ignored.
        switch (sourceId) {
            case 1 : {
                BasketProductUiModel promoViewHolderPlus = this.viewModel;
                if (promoViewHolderPlus != null) {
                    promoViewHolderPlus.editOptions();
                }
                break;
            }
            case 2 : {
                BasketProductUiModel promoViewHolderPlus = this.viewModel;
                if (promoViewHolderPlus != null) {
                    promoViewHolderPlus.removeFromBasket();
                }
                break;
            }
            case 3 : {
                BasketProductUiModel promoViewHolderPlus = this.viewModel;
                if (promoViewHolderPlus != null) {
                    promoViewHolderPlus.updateBasketProduct();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted; any other id returns false and leaves the model unchanged.
        if (51 == variableId) {
            setViewModel((BasketProductUiModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
