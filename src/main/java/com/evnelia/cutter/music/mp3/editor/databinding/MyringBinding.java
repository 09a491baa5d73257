/*
 * Binds the myring layout's root LinearLayout, its RecyclerView and its empty-state ImageView to
 * fields, filling them from one mapBindings pass in the constructor. Slot numbers in sViewsWithIds
 * decide which array entry each field is cast from. With no layout variables, the dirty flag only
 * tracks a requested rebind, and the constructor requests one through invalidateAll().
 */
package com.evnelia.cutter.music.mp3.editor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.cutter.music.mp3.editor.R;

public class MyringBinding extends ViewDataBinding {
    private static final
    ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids fill slots 1 and 2; slot 0 is left for the root, giving the size 3 passed to
     * mapBindings.
     */
    private static final
    SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.empty, 2);
    }

    public final ImageView empty;
    public final RecyclerView recyclerView;
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so hasPendingBindings() is true until the first executeBindings().
     */
    private long mDirtyFlags = -1;

    public MyringBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below depend on these slots, so bindings[2] must be the view with R.id.empty.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.empty = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root found at slot 0 has its tag cleared, and setRootTag() then attaches this
        // binding to root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static MyringBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view tagged with anything but this marker, or with no tag, makes bind() throw instead
        // of casting views from the wrong layout.
        if (!"layout/myring_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyringBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so hasPendingBindings() turns false
        // here until the next invalidateAll().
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
     * Sets the flag under the lock before calling requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
