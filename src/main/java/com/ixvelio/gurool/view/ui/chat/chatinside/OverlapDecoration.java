/*
 * A RecyclerView decoration that gives rows tagged "OVERLAP" a top offset of overlapSize and every
 * other row none. With a negative size, such as -90, the tagged row is pulled up over the row
 * above it.
 */
package com.ixvelio.gurool.view.ui.chat.chatinside;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvelio.gurool.R;

public class OverlapDecoration extends RecyclerView.ItemDecoration {

    /**
     * The -90 initializer is always replaced, because the only constructor assigns this field.
     */
    private int overlapSize = -90;

    public OverlapDecoration(int overlapSize) {
        this.overlapSize = overlapSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (view.getTag(R.string.overlpping) != null && view.getTag(R.string.overlpping).equals("OVERLAP")) {
            outRect.set(0, overlapSize, 0, 0);

        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
