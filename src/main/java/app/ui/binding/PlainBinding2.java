/*
 * Adds no views or variables; it only passes its three arguments to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlainBinding2 extends ViewDataBinding {
    protected PlainBinding2(Object obj, View view, int localFieldId) {
        super(obj, view, localFieldId);
    }
}
