/*
 * Binds the ringlist layout's root LinearLayout, a RecyclerView and an empty-state ImageView to
 * fields, all cast from one mapBindings array in the constructor. The id-to-slot table drives that
 * array, so each field's index must match its slot. The layout declares no variables, so the dirty
 * flag only marks a pending rebind, first requested by invalidateAll() at the end of construction.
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

public class RinglistBinding extends ViewDataBinding {
    private static final
    ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.recyclerView gets slot 1 and R.id.empty slot 2; slot 0 belongs to the root, so the
     * array holds 3 entries.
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
     * All bits set at start, so hasPendingBindings() is true before the first executeBindings().
     */
    private long mDirtyFlags = -1;

    public RinglistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 2 of the returned array is whatever view carries R.id.empty, which is why empty is
        // cast from bindings[2].
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.empty = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After the root's tag is cleared, setRootTag() stores this binding on root.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static RinglistBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views from any other layout, and views with no tag, with a
        // RuntimeException carrying the tag value.
        if (!"layout/ringlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RinglistBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock keeps this consistent with invalidateAll(), which
        // sets them under the same lock.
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
     * The flag is set under the lock before requestRebind() is called.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
