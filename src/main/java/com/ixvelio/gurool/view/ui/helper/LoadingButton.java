/*
 * Runs a three-state display on top of a normal button. startLoading hides the label behind an
 * arc, loadingSuccessful swaps the arc for a check mark, and loadingFailed brings back the label
 * and clicks. While loading, onDraw keeps the arc turning by scheduling its own next frame.
 */
package com.ixvelio.gurool.view.ui.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button that swaps its label for a spinning arc while a request runs, then shows a check mark on
 * success or its label again on failure.
 */
public class LoadingButton extends AppCompatButton {

    /**
     * IDLE draws only the button's own content; LOADING and DONE draw over an empty text.
     */
    private enum State { IDLE, LOADING, DONE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private State state = State.IDLE;
    private CharSequence label;
    private float angle;

    public LoadingButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startLoading() {
        // The label is saved only from IDLE, so a second startLoading keeps the real label rather
        // than the empty text.
        if (state == State.IDLE) label = getText();
        state = State.LOADING;
        setClickable(false);
        setText("");
    }

    public void loadingSuccessful() {
        state = State.DONE;
        setText("");
        // After DONE the button stays unclickable until loadingFailed runs.
        invalidate();
    }

    public void loadingFailed() {
        state = State.IDLE;
        setClickable(true);
        setText(label);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == State.IDLE) return;
        paint.setColor(getCurrentTextColor());
        // A height of 48 px gives size 12: a 24 px arc square and a check mark 24 px wide,
        // centred.
        float size = getHeight() / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (state == State.LOADING) {
            arc.set(cx - size, cy - size, cx + size, cy + size);
            canvas.drawArc(arc, angle, 270, false, paint);
            // Ten degrees per 16 ms frame is one turn in 36 frames, about 0.6 s. The loop ends
            // once the state leaves LOADING.
            angle = (angle + 10) % 360;
            postInvalidateDelayed(16);
        } else {
            canvas.drawLine(cx - size, cy, cx - size / 3, cy + size * 2 / 3, paint);
            canvas.drawLine(cx - size / 3, cy + size * 2 / 3, cx + size, cy - size * 2 / 3, paint);
        }
    }
}
