/*
 * Stand-in for the MobCells gift icon: a plain square of the size set, with no ad behind it.
 */
package com.mobcells;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class GiftView extends View {
    private int size;

    public GiftView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(230, 81, 0));
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void setRotate(boolean rotate) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }
}
