// Stand-in for com.futuremind.recyclerviewfastscroll.FastScroller (library not usable with the
// support RecyclerView): a handle at the right edge; dragging it scrolls the RecyclerView to the same
// share of its rows and shows the adapter's section title in a bubble beside the handle.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FastScroller extends FrameLayout {

    private final View handle;
    private final TextView bubble;
    private RecyclerView recyclerView;

    /**
     * This stub reads no styling from attrs, unlike the library, which takes handle colour, bubble
     * colour and bubble text appearance from attributes.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        bubble = new TextView(context);
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START));
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        addView(handle, new LayoutParams((int) (8 * dp), (int) (40 * dp), Gravity.END));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only vertical scrolling is tracked here; the library also follows horizontal
                // lists.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                if (bubble.getVisibility() != VISIBLE && range > 0) {
                    moveHandle((float) rv.computeVerticalScrollOffset() / range);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        // Only a touch that starts on the handle's column drags; others reach the list below.
        if (adapter == null || adapter.getItemCount() == 0
                || (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < handle.getLeft())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            bubble.setVisibility(INVISIBLE);
            return true;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        int position = Math.round(fraction * (adapter.getItemCount() - 1));
        recyclerView.scrollToPosition(position);
        moveHandle(fraction);
        if (adapter instanceof SectionTitleProvider) {
            bubble.setText(((SectionTitleProvider) adapter).getSectionTitle(position));
            bubble.setY(handle.getY());
            bubble.setVisibility(VISIBLE);
        }
        return true;
    }

    private void moveHandle(float fraction) {
        handle.setY(fraction * (getHeight() - handle.getHeight()));
    }
}
