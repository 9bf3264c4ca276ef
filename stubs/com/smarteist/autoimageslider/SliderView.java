// Stand-in for AutoImageSlider's SliderView: shows the adapter's current page, fades to the next while auto-cycling, draws page dots.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {
    private static final long CYCLE_MS = 2500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int page;
    private boolean autoCycle, indicator;
    private long duration = 250;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        this.adapter = adapter;
        holder = null;
        page = 0;
        removeAllViews();
        show();
    }

    @SuppressWarnings("unchecked")
    private void show() {
        if (adapter == null || adapter.getCount() == 0) return;
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        page %= adapter.getCount();
        adapter.onBindViewHolder(holder, page);
        holder.itemView.setAlpha(0f);
        holder.itemView.animate().alpha(1f).setDuration(duration);
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicator = enabled;
        invalidate();
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(this);
        if (autoCycle) postDelayed(this, CYCLE_MS);
    }

    public void setSliderAnimationDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Ignored here, whereas the real slider animates its indicator in the chosen style.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    @Override
    public void run() {
        page++;
        show();
        if (autoCycle) postDelayed(this, CYCLE_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!indicator || adapter == null) return;
        int count = adapter.getCount();
        float r = 4 * getResources().getDisplayMetrics().density, step = 4 * r;
        float x = (getWidth() - (count - 1) * step) / 2, y = getHeight() - 3 * r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == page ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, r, paint);
        }
    }
}
