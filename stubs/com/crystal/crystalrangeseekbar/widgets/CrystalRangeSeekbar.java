// Stand-in for CrystalRangeSeekbar: a bar from 0 to a max value with two thumbs; a drag moves the nearer thumb.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * Reads none of the library's XML attributes: colors, the 10dp thumb size and the 0 to 100 range
 * are fixed here until setMaxValue is called.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private float maxValue = 100f, selectedMin, selectedMax = 100f;
    private boolean draggingMax;
    private OnRangeSeekbarChangeListener listener;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 3);
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        selectedMax = Math.min(selectedMax, maxValue);
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        selectedMax = Math.max(selectedMin, Math.min(maxStartValue, maxValue));
        invalidate();
        return this;
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(float value) {
        return radius + (getWidth() - 2 * radius) * (maxValue > 0 ? value / maxValue : 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (3 * radius), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            draggingMax = Math.abs(event.getX() - toX(selectedMax)) <= Math.abs(event.getX() - toX(selectedMin));
        }
        float value = maxValue * Math.max(0f, Math.min(1f, (event.getX() - radius) / (getWidth() - 2 * radius)));
        if (draggingMax) selectedMax = Math.max(value, selectedMin);
        else selectedMin = Math.min(value, selectedMax);
        invalidate();
        if (listener != null) listener.valueChanged(selectedMin, selectedMax);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(Color.rgb(0xE9, 0x1E, 0x63));
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, radius, paint);
        canvas.drawCircle(toX(selectedMax), y, radius, paint);
    }
}
