/*
 * Binds a layout made of a FrameLayout that holds a WebView. It has no variables and no
 * observables, so its binding pass only clears the dirty flag. The class exists to locate the
 * views and expose the WebView through its superclass.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class WebFrameBinding extends WebViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @NonNull
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The WebView is found by id into slot 1; slot 0 is the tagged root frame.
        viewIdMap.put(2131363714, 1);
    }

    @NonNull
    private final FrameLayout container;

    /**
     * A single bit, set by invalidateAll, is the only state tracked.
     */
    private long dirtyFlags = -1L;

    @SuppressLint("RestrictedApi")
    private WebFrameBinding(@NonNull DataBindingComponent bindings, @NonNull View root, @NonNull Object[] bindingComponents) {
        super(bindings, root, 0, (WebView) bindingComponents[1]);
        container = (FrameLayout) bindingComponents[0];
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public WebFrameBinding(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // 2 slots: the root frame and the WebView.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 2, includes, viewIdMap));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is enough to make hasPendingBindings
            // report false.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call reports the variable as not set.
        return false;
    }
}
