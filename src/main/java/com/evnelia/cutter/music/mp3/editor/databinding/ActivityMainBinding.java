/*
 * Binds the activity_main layout's root FrameLayout and six child views, the gift area, search and
 * record icons, tabs, pager and banner, to typed public fields once, at construction, so callers
 * reach them without findViewById. The SparseIntArray gives each view id a slot in the array that
 * mapBindings fills, and slot 0 holds the root. The layout has no variables, so the single dirty
 * flag only records whether a rebind was requested. The constructor ends with invalidateAll(),
 * which requests the first rebind.
 */
package com.evnelia.cutter.music.mp3.editor.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.cutter.music.mp3.editor.R;

public class ActivityMainBinding extends ViewDataBinding {
    private static final
    ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes cast in the constructor: ids take slots 1 to 6,
     * slot 0 is kept for the root, and that is why mapBindings is sized 7.
     */
    private static final
    SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gift_area, 1);
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.record, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.banner_layout, 6);
    }

    public final LinearLayout bannerLayout;
    public final LinearLayout giftArea;
    public final ImageView record;
    public final ImageView search;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final FrameLayout mboundView0;
    /**
     * Starts at -1, so every bit is set and hasPendingBindings() reports pending work before the
     * first executeBindings().
     */
    private long mDirtyFlags = -1;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and returns one entry per slot, so
        // bindings[4] is the TabLayout because R.id.tabLayout was given slot 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bannerLayout = (LinearLayout) bindings[6];
        this.giftArea = (LinearLayout) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // setRootTag() then tags root with this binding, so it can be looked up from the view
        // later.
        this.mboundView0.setTag(null);
        this.record = (ImageView) bindings[3];
        this.search = (ImageView) bindings[2];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout marker is accepted; any other tag, null
        // included, throws a RuntimeException that names the tag it found.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the same lock that invalidateAll() and hasPendingBindings()
        // use means a concurrent invalidate either lands before the clear or leaves the flag set
        // afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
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
     * The flag is set under the lock before requestRebind() runs, so hasPendingBindings() is
     * already true by then.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
