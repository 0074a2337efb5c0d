/*
 * Draws a step-count ring: a full circle as the track, a round-capped arc from 12 o'clock whose
 * sweep is value divided by max times 360 degrees, and, centred in the ring, the current value
 * with a label above it and a goal label and number below. setValue computes the target sweep and
 * value. When asked to animate, it starts SweepAnimation, which over 200 ms scales sweepAngle and
 * displayedValue by the interpolated time and redraws. onDraw only reads those two fields. For
 * example, 6000 of the default max 12000 gives a 180 degree arc.
 */
package com.selrelor.better.wiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.selrelor.better.util.DisplayUtils;

public class CircleBar extends View {


    public CircleBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private Context context;
    private float padding;
    private Paint progressPaint;
    private Paint trackPaint;
    private float radius;
    SweepAnimation animation;
    private float strokeWidth;
    /**
     * sweepAngle and displayedValue are what onDraw paints, while targetSweep and targetValue are
     * the end values the animation moves toward.
     */
    private float sweepAngle;
    private int targetValue;
    private float targetSweep;
    /**
     * Divisor for the sweep. Changing it only affects later setValue calls, and zero makes the
     * float division give infinity or NaN.
     */
    private int maxValue = 12000;
    private RectF arcRect = new RectF();
    private int displayedValue;

    /**
     * These sizes hold whatever DisplayUtils returns and are handed straight to Paint and the draw
     * offsets as pixels.
     */
    private int valueTextSize;
    private int titleTextSize;
    private int labelTextSize;
    private int labelGap;
    private int arcInset;


    private void init() {
        this.strokeWidth = DisplayUtils.dpToPx(getContext(),10);
        this.valueTextSize = DisplayUtils.spToPx(getContext(),30);
        this.titleTextSize = DisplayUtils.spToPx(getContext(),50);
        this.labelTextSize = DisplayUtils.spToPx(getContext(),12);
        this.labelGap = DisplayUtils.dpToPx(getContext(),30);
        this.arcInset = DisplayUtils.dpToPx(getContext(),20);


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(0xFFFF524B);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Only the progress arc gets round caps, so its ends are rounded while the track circle
        // has none.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0xFFDCDCDC);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        valuePaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(Color.parseColor("#ff666666"));
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        valuePaint.setTextSize(valueTextSize);

        labelPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#a1a3a6"));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        labelPaint.setTextSize(labelTextSize);

        this.targetValue = 0;
        this.targetSweep = 0;

        animation = new SweepAnimation();
        // The arc and number grow from zero to the target within 200 ms each time the animation
        // starts.
        animation.setDuration(200);
    }

    private Paint valuePaint;
    private Paint labelPaint;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Half width and half height give the centre, and the smaller one is the radius so the
        // ring fits both dimensions. For example, a 400x300 view gives centre (200,150) and radius
        // 150.
        int h = getHeight()/2;
        int w = getWidth()/2;
        int r = 0;
        if (h < w){
            r = h;
        } else {
            r = w;
        }

        // Track and arc share the radius r minus arcInset, so the arc lies exactly on the track.
        // arcRect is rebuilt here on each draw from the current size.
        canvas.drawCircle(w, h, r - arcInset, trackPaint);
        arcRect.top = h-r+arcInset;
        arcRect.bottom = h+r-arcInset;
        arcRect.left = w-r+arcInset;
        arcRect.right = w+r-arcInset;
        // progress arc starts at 12 o'clock
        canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);

        // The baseline is centerY plus half the measured glyph height, which puts the middle of
        // the digits on the ring centre. Horizontal centring subtracts half the advance width from
        // measureText.
        Rect textBounds = new Rect();
        String text = String.valueOf(this.displayedValue);
        Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/fzchaocujianti.ttf");
        valuePaint.setTypeface(typeFace);
        valuePaint.getTextBounds(text,0,text.length(),textBounds);
        canvas.drawText(text, this.arcRect.centerX() - valuePaint.measureText(text) / 2,
                this.arcRect.centerY() + textBounds.height() / 2, valuePaint);


        // This label sits labelGap pixels above the centre line. textBounds is reused because
        // getTextBounds overwrites it for each string.
        String stepCount = "今日总步数";
        labelPaint.getTextBounds(stepCount, 0, stepCount.length(), textBounds);
        canvas.drawText(stepCount, this.arcRect.centerX() - labelPaint.measureText(stepCount) / 2,
                this.arcRect.centerY() + textBounds.height() / 2 - labelGap,  labelPaint);

        // The goal label is placed labelGap below the centre line, mirroring the label above.
        text = "健康目标";
        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, this.arcRect.centerX() - labelPaint.measureText(text) / 2,
                this.arcRect.centerY() + textBounds.height() / 2 + labelGap,  labelPaint);


        // The goal number is drawn as fixed text, not from maxValue, one label text size plus 5 px
        // below the goal label.
        text = "12000";
        labelPaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, this.arcRect.centerX() - labelPaint.measureText(text) / 2,
                this.arcRect.centerY() + textBounds.height() / 2 + labelGap + labelTextSize + 5 ,  labelPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the default size on each axis and keeps the smaller, so the view is always
        // measured square.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);

        this.radius = min - strokeWidth - padding;
        arcRect.set(strokeWidth + padding, strokeWidth + padding,
                radius, radius);
    }

    public void startSweepAnimation() {
        startAnimation(animation);
    }

    public void setMax(int max) {
        this.maxValue = max;
    }

    /**
     * Sets the final state immediately and then posts a redraw, so without animation the next draw
     * already shows the target. A started animation overrides both fields from its first frame,
     * beginning near zero.
     */
    public void setValue(int value, boolean animate) {
        if (animate) {
            startSweepAnimation();
        }

        // Example: value 3000 with max 12000 gives 0.25 * 360 = 90 degrees. The value is not
        // clamped, so a value above max gives a sweep of more than a full turn.
        float targetSweep = Float.valueOf(value) / Float.valueOf(maxValue) * 360F;
        this.sweepAngle = this.targetSweep = targetSweep;
        this.displayedValue = this.targetValue = value;
        postInvalidate();
    }

    /**
     * Declared as an inner class so applyTransformation can write the view's fields directly. It
     * changes no matrix or alpha and only drives the redraw.
     */
    public class SweepAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            // Before the end, both values scale linearly with interpolatedTime. For example, at
            // 0.5 a 180 degree target shows 90 degrees and a value of 6000 shows 3000; the int
            // cast truncates the number.
            if (interpolatedTime < 1.0f) {
                sweepAngle = targetSweep * interpolatedTime;
                displayedValue = (int) (targetValue * interpolatedTime);
            } else {
                // The final frame snaps to the exact targets, so truncation or interpolator
                // rounding cannot leave the ring short.
                sweepAngle = targetSweep;
                displayedValue = targetValue;
            }
            postInvalidate();
        }
    }
}
