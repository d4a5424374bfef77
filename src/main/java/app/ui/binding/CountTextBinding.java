/*
 * Binds a CountModel to a title text and a plural-aware subtitle in a layout with an extra image
 * view. Setting the model or invalidating marks dirty bits and requests a rebind. executeBindings
 * later takes those bits under a lock, reads title, count and unit, and writes both texts. The
 * private constructor maps the four tagged views into the superclass fields and calls
 * invalidateAll, so the first pass always fills the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import models.CountModel;

public class CountTextBinding extends TextImageBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to binding slot 3, the image view handed to the superclass, so mapBindings
     * can find it by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    static {
        sViewsWithIds.put(2131362786, 3); }
    public CountTextBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is the root ConstraintLayout, 1 and 2 the text views, 3 the image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds)); }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false; }
    @Override
    public void setItemModel(CountModel itemModel) {
        this.itemModel = itemModel;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; executeBindings tests it through mask 0x3.
            mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(49);
        super.requestRebind(); }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true; } } return false; }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is also inside mask 0x3, so a full invalidation redraws both texts.
                mDirtyFlags = 0x2L; }
        requestRebind(); }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the same lock as the setters means a change made
            // during binding sets fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0; }
        CountModel modelModel = itemModel;
        int modelCount = 0;
        java.lang.String modelTitle = null;
        java.lang.String modelUnit = null;
        java.lang.String quantityText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, the title stays null and the count stays 0, so the title text is
            // cleared and the subtitle uses the plural form for zero.
            if (modelModel != null) {
                modelTitle = modelModel.getTitle();
                modelCount = modelModel.getCount();
                modelUnit = modelModel.getUnit(); }
            subtitleText.getResources().getQuantityString(2131886085, modelCount, modelCount, modelTitle);
            // Chooses the plural form by modelCount and formats it with count and title; for
            // example, count 3 and title "Apples" fill the format arguments with 3 and "Apples".
            quantityText = subtitleText.getResources().getQuantityString(2131886085, modelCount, modelCount, modelTitle); }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
            TextViewBindingAdapter.setText(this.subtitleText, quantityText); } }
    private CountTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first binding pass so views show the initial model state.
        invalidateAll(); } 

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (49 == variableId) {
            setItemModel((CountModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
