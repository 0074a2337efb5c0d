/*
 * Ring view with a faint full circle as its track, a red arc from the top clockwise covering
 * current / max of it, and the remaining count as centred text. The setters clamp current into
 * 0..max and invalidate, and onDraw works out all geometry from the smaller side of the view on
 * each draw.
 */
package com.selrelor.better.wiget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Count-down ring of the course player: the arc grows with current / max and the middle shows
 * what is left (max - current), e.g. the seconds or repetitions still to go.
 */
public class CountDownCircleView extends View {

    private static final int TRACK_COLOR = Color.parseColor("#33ffffff");
    private static final int PROGRESS_COLOR = Color.parseColor("#ff4c4c");
    private static final int TEXT_COLOR = Color.WHITE;

    /**
     * When max is 0, no arc is drawn and the text reads 0.
     */
    private int max = 0;
    private int current = 0;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * 4 dp converted to pixels; the track and the arc use the same width.
     */
    private final float strokeWidth;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(TRACK_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        // Only the progress arc gets rounded ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The whole count (seconds or repetitions); a negative value counts as 0. */
    public void setMax(int max) {
        this.max = Math.max(0, max);
        // Lowering max below current pulls current down, so the remainder shown never goes
        // negative.
        if (current > this.max) {
            current = this.max;
        }
        invalidate();
    }

    /** How much of the count has passed, kept within 0..max. */
    public void setCurrent(int current) {
        // With max 0, any value becomes 0.
        this.current = Math.max(0, Math.min(current, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // The ring is a centred square inset by half the stroke so the stroke stays inside the
        // view; a 200 x 100 view with an 8 px stroke gets bounds 54..146 across and 4..96 down.
        float left = (getWidth() - size) / 2 + strokeWidth / 2;
        float top = (getHeight() - size) / 2 + strokeWidth / 2;
        arcBounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawOval(arcBounds, trackPaint);
        if (max > 0) {
            // The float factor avoids integer division: max 60 and current 15 give a 90 degree
            // sweep, and the text shows 45.
            float sweep = 360f * current / max;
            // -90 degrees is twelve o'clock, and positive sweeps run clockwise.
            canvas.drawArc(arcBounds, -90, sweep, false, progressPaint);
        }
        textPaint.setTextSize(size * 0.35f);
        // ascent is negative, so subtracting the average of descent and ascent puts the middle of
        // the glyphs on the ring's centre.
        float baseline = arcBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(max - current), arcBounds.centerX(), baseline, textPaint);
    }
}
