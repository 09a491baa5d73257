/*
 * Binds the search layout's root LinearLayout, back and clear icons, search text field, result
 * list and empty-state image to typed fields through one mapBindings pass at construction. Each
 * id's slot in sViewsWithIds fixes the array index its field is cast from. There are no layout
 * variables, so the dirty flag only says a rebind was requested, and invalidateAll() in the
 * constructor makes the first request.
 */
package com.evnelia.cutter.music.mp3.editor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.cutter.music.mp3.editor.R;

public class SearchBinding extends ViewDataBinding {
    private static final
    ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids fill slots 1 to 5 and slot 0 is the root, so mapBindings is asked for 6 entries.
     */
    private static final
    SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gotoback, 1);
        sViewsWithIds.put(R.id.searchEditText, 2);
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.empty, 5);
    }

    public final ImageView clear;
    public final ImageView empty;
    public final ImageView gotoBack;
    public final RecyclerView recyclerView;
    public final AppCompatEditText searchEditText;
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so hasPendingBindings() reports pending work until the first
     * executeBindings().
     */
    private long mDirtyFlags = -1;

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each cast below reads the slot set above, so R.id.gotoback at slot 1 becomes gotoBack
        // and R.id.searchEditText at slot 2 becomes searchEditText.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.clear = (ImageView) bindings[3];
        this.empty = (ImageView) bindings[5];
        this.gotoBack = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag comes before setRootTag(), which attaches this binding to root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.searchEditText = (AppCompatEditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public static SearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this exact marker is bound; a null or different tag throws, and
        // the message includes the tag found.
        if (!"layout/search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags under the lock that invalidateAll() also takes means a rebind
        // requested after this point stays pending.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set under the lock before requestRebind() runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
