/*
 * Adds a right-hand gap of space pixels to each RecyclerView item except the one at position
 * totalImage - 1.
 */
package com.dallatix.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int totalImage;
    private int lastItemPosition;
    public SpacesItemDecoration(int space, int totalImage) {
        this.space = space;
        this.totalImage = totalImage;
        lastItemPosition = totalImage - 1;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // With totalImage 5 the last position is 4, so positions 0 to 3 get the gap. Items past
        // totalImage - 1 would also get it.
        if(!(parent.getChildLayoutPosition(view)==lastItemPosition)){
            outRect.right = space;
        }

    }
}
