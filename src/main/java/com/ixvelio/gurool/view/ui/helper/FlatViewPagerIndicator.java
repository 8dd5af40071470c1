/*
 * Draws one dot per adapter page, centred in the view, with the pager's current item solid.
 * setPager must run before anything else. It hooks a data-set observer to the adapter and moves it
 * on adapter swaps, and it adds a page listener. Each of these calls update, which rereads the
 * count and current item from the pager and redraws.
 */
package com.ixvelio.gurool.view.ui.helper;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of flat dots under a ViewPager: one dot a page, the current page drawn solid. It follows the
 * pager's page changes, adapter swaps and page count changes.
 */
public class FlatViewPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private ViewPager pager;
    private int count;
    private int current;

    private final DataSetObserver countObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };

    public FlatViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Dot radius 3dp and centre-to-centre gap 12dp, converted to pixels once from the screen
        // density.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 12 * density;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() != null) {
            pager.getAdapter().registerDataSetObserver(countObserver);
        }
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                // Moves the observer to the new adapter, so count changes there still redraw and
                // the old adapter no longer calls back.
                if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(countObserver);
                if (newAdapter != null) newAdapter.registerDataSetObserver(countObserver);
                update();
            }
        });
        pager.addOnPageChangeListener(new CarouselPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                update();
            }
        });
        update();
    }

    private void update() {
        count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        current = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the row. With width 300px, spacing 24px and 3 dots, x starts at (300 - 48) / 2 =
        // 126, so the dots sit at 126, 150 and 174. With no adapter, count is 0 and nothing is
        // drawn.
        float x = (getWidth() - (count - 1) * spacing) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x66FFFFFF);
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
