/*
 * Custom view that draws a circular progress ring: a full background circle, a foreground arc
 * sweeping clockwise from the top in proportion to progress over maxValue, and a centered prefix,
 * text and suffix label. applyAttributes reads the XML attributes into fields and paints,
 * onMeasure makes the view square, and onSizeChanged derives the radius that onDraw uses for the
 * arc bounds. Setters update a field and its matching paint, then call invalidate to redraw.
 */
package com.norsania.ui.timer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvilix.watermark.R;

public final class CircleProgressBar extends View {
    public float progress;
    public float maxValue;

    public int progressColor;
    public Paint progressBarPaint;
    public float progressStrokeWidth;

    public int progressBackgroundColor;
    public Paint progressBarBackgroundPaint;
    public float progressBackgroundStrokeWidth;

    public Paint textPaint;
    public String text = "";
    public String suffix = "";
    public String prefix = "";

    public float radius;
    public final RectF progressBounds = new RectF();
    public int defStyleAttr = 0;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        applyAttributes(context, attrs);
        applyAttributes(context, attrs);
    }

    /**
     * Both paints are created before any setter runs, because setProgressColor and the
     * stroke-width setters write straight into them. Absent attributes fall back to color
     * resources, thickness 10, max 100 and current 0.
     */
    public final void applyAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        progressBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressBarBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        final int progressColorDefault = ContextCompat.getColor(context, R.color.color_cpb_normal);
        setProgressColor(
                typedArray.getColor(R.styleable.CircleProgressBar_cpb_progressColor, progressColorDefault));

        final int progressBackgroundColorDefault =
                ContextCompat.getColor(context, R.color.color_progress_background);
        setProgressBackgroundColor(
                typedArray.getColor(R.styleable.CircleProgressBar_cpb_backgroundColor,
                        progressBackgroundColorDefault));

        // Thickness is read as a plain float, not a dimension; the setter multiplies it by display
        // density, so 10 on a density-2.0 screen gives a 20 px stroke.
        setProgressStrokeWidth(
                typedArray.getFloat(R.styleable.CircleProgressBar_cpb_thickness, 10f));

        setProgressBackgroundStrokeWidth(
                typedArray.getFloat(R.styleable.CircleProgressBar_cpb_backgroundWidth,
                        10f));

        setMaxValue(typedArray.getFloat(R.styleable.CircleProgressBar_cpb_max, 100));

        // Assigned directly rather than through setProgress, so there is no invalidate here and no
        // clamping to the range 0 to maxValue.
        progress = typedArray.getFloat(R.styleable.CircleProgressBar_cpb_current, 0f);

        // Missing string attributes become empty strings so the concatenation in onDraw never
        // inserts "null".
        String prefix = typedArray.getString(R.styleable.CircleProgressBar_cpb_prefix);
        if (prefix == null) prefix = "";
        setPrefix(prefix);

        String text = typedArray.getString(R.styleable.CircleProgressBar_cpb_text);
        if (text == null) text = "";
        setText(text);

        String suffix = typedArray.getString(R.styleable.CircleProgressBar_cpb_unitSuffix);
        if (suffix == null) suffix = "";
        setSuffix(suffix);

        final int textColorDefault = ContextCompat.getColor(context, R.color.color_text_title);
        final int textColor = typedArray.getColor(R.styleable.CircleProgressBar_cpb_textColor, textColorDefault);

        final float textSizeDefault = getResources().getDimension(R.dimen._10ssp);
        final float textSize = typedArray.getDimension(R.styleable.CircleProgressBar_cpb_valueTextSize, textSizeDefault);

        // initialize the paint that would paint the progress bar.
        progressBarPaint.setStyle(Paint.Style.FILL);
        progressBarPaint.setColor(getProgressColor());
        progressBarPaint.setStyle(Paint.Style.STROKE);
        progressBarPaint.setStrokeWidth(
                getProgressStrokeWidth() * getResources().getDisplayMetrics().density);
        progressBarPaint.setStrokeCap(Paint.Cap.ROUND);
        // Masking with 0xFFFFFF keeps only the RGB bytes, and parsing a six-digit color yields
        // full opacity, so any alpha in the attribute is dropped: 0x80FF0000 becomes #FF0000 drawn
        // opaque.
        String colorStringFormatted = String.format("#%06X", 0xFFFFFF & getProgressColor());
        progressBarPaint.setColor(Color.parseColor(colorStringFormatted));

        // initialize the paint that would paint the progress bar background.
        progressBarBackgroundPaint.setStyle(Paint.Style.FILL);
        progressBarBackgroundPaint.setColor(getProgressBackgroundColor());
        progressBarBackgroundPaint.setStyle(Paint.Style.STROKE);
        progressBarBackgroundPaint.setStrokeWidth(
                getProgressBackgroundStrokeWidth() * getResources().getDisplayMetrics().density);
        // The background is a full circle, so its cap has no visible ends; the round cap applies
        // to the two ends of the foreground arc.
        progressBarBackgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        colorStringFormatted = String.format("#%06X", 0xFFFFFF & getProgressBackgroundColor());
        progressBarBackgroundPaint.setColor(Color.parseColor(colorStringFormatted));

        // Recycled only after the last attribute read; the text paint below uses values already
        // copied into locals.
        typedArray.recycle();

        this.textPaint = new TextPaint();
        textPaint.setColor(textColor);
        final String textColorStringFormatted = String.format("#%06X", 0xFFFFFF & textColor);
        textPaint.setColor(Color.parseColor(textColorStringFormatted));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
    }

    public final float getMaxValue() {
        return maxValue;
    }

    public final String getPrefix() {
        return prefix;
    }

    public final float getProgress() {
        return progress;
    }

    public final int getProgressBackgroundColor() {
        return progressBackgroundColor;
    }

    public final float getProgressBackgroundStrokeWidth() {
        return progressBackgroundStrokeWidth;
    }

    public final int getProgressColor() {
        return progressColor;
    }

    /**
     * Scales the ratio to a percentage, e.g. progress 25 with max 200 gives 12.5.
     */
    public final float getProgressPercentage() {
        return progress / getMaxValue() * 100;
    }

    public final float getProgressStrokeWidth() {
        return progressStrokeWidth;
    }

    public final String getSuffix() {
        return suffix;
    }

    public final String getText() {
        return text;
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insets the arc box by a third of the radius so the stroke, which is centered on the
        // path, stays inside the view: a 300 px view gives radius 150, offset 50 and bounds (50,
        // 50, 250, 250).
        final float offset = radius / 3;
        progressBounds.set(offset, offset, (radius * 2) - offset,
                (radius * 2) - offset);

        // draw the background circle.
        canvas.drawArc(progressBounds, 0, 360, false, progressBarBackgroundPaint);

        // A zero max draws no arc. Canvas angles run clockwise from three o'clock, so a start of
        // 270 is twelve o'clock, and progress 30 of 120 sweeps 90 degrees.
        final float sweepAngle = getMaxValue() == 0 ? 0 : (progress / getMaxValue()) * 360;
        canvas.drawArc(progressBounds, 270, sweepAngle, false, progressBarPaint);

        if (getPrefix() == null) setPrefix("");
        if (getSuffix() == null) setSuffix("");

        // Pieces are always joined with single spaces, so empty prefix and suffix around "5" give
        // " 5 ", and the spaces count in the width measured below.
        final String text = getPrefix() + " " + getText() + " " + getSuffix();

        // The label appears only when the main text is non-empty; a prefix or suffix alone is not
        // drawn.
        if (!TextUtils.isEmpty(getText())) {
            // Ascent is negative, so this sum is negative and pushes the baseline below center by
            // about half the glyph height, vertically centering the text. Width is used for the
            // vertical position because onMeasure keeps the view square.
            float textHeight = textPaint.descent() + textPaint.ascent();
            float textOffset = (getWidth() - textPaint.measureText(text)) / 2.0f;
            float textPosition = (getWidth() - textHeight) / 2.0f;
            canvas.drawText(text, textOffset, textPosition, textPaint);
        }
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes are taken regardless of measure mode, and the smaller one sets both dimensions,
        // e.g. a 400 by 300 spec measures 300 by 300.
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        final int min = Math.min(width, height);
        setMeasuredDimension(min, min);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        final int min = Math.min(width, height);
        // onDraw depends on this value; before the first size change it is 0, so all arc bounds
        // collapse to a point.
        radius = min / 2F;
    }

    /**
     * Zero is accepted here; onDraw then skips the arc, and getProgressPercentage divides by it.
     */
    public final void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Sets the prefix text with which should be displayed in center of the progress bar.
     * @param prefix The prefix the progress bar should show in center.
     */
    public final void setPrefix(String prefix) {
        this.prefix = prefix;
        invalidate();
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public final void setProgressBackgroundColor(int color) {
        this.progressBackgroundColor = color;
        // Field and paint are kept in step so the getter matches what is drawn; the paint must
        // already exist, which applyAttributes ensures.
        progressBarBackgroundPaint.setColor(color);
        invalidate();
    }

    public final void setProgressBackgroundStrokeWidth(float strokeWidth) {
        this.progressBackgroundStrokeWidth = strokeWidth;
        // Stores the unscaled value for the getter and gives the paint the density-scaled pixel
        // width.
        progressBarBackgroundPaint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density);
        invalidate();
    }

    public final void setProgressColor(int color) {
        this.progressColor = color;
        progressBarPaint.setColor(color);
        invalidate();
    }

    public final void setProgressStrokeWidth(float strokeWidth) {
        this.progressStrokeWidth = strokeWidth;
        // Same scaling as the background stroke, so equal attribute values give rings of equal
        // thickness.
        progressBarPaint.setStrokeWidth(strokeWidth * getResources().getDisplayMetrics().density);
        invalidate();
    }

    /**
     * Sets the suffix text with which should be displayed in center of the progress bar.
     * @param suffix The suffix the progress bar should show in center.
     */
    public final void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    /**
     * Sets the text with which should be displayed in center of the progress bar.
     * @param text The text the progress bar should show in center.
     */
    public final void setText(String text) {
        this.text = text;
        invalidate();
    }
}
