// Stand-in for the renamed fork of a vertical seek bar library
// (com.cyvetec.h6ah4i.android.widget.verticalseekbar), which no registry here serves; written from its callers.
package com.cyvetec.h6ah4i.android.widget.verticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar standing upright: 0 at the top, max at the bottom. With click-seek off, a tap on the
 * track away from the thumb doesn't move it; only dragging the thumb does.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    private boolean enableClickSeek = true;
    private boolean tracking;
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEnableClickSeek(boolean enable) {
        enableClickSeek = enable;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(90);
        canvas.translate(0, -getWidth());
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (available <= 0) {
            return false;
        }
        float y = Math.max(0, Math.min(available, event.getY() - getPaddingTop()));
        int touched = Math.round(getMax() * y / available);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!enableClickSeek) {
                    float thumbY = getPaddingTop() + available * (float) getProgress() / Math.max(1, getMax());
                    int thumbSize = getThumb() != null ? getThumb().getIntrinsicHeight() : getWidth();
                    if (Math.abs(event.getY() - thumbY) > Math.max(thumbSize, getWidth())) {
                        return false;
                    }
                } else {
                    setProgressFromUser(touched);
                }
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    setProgressFromUser(touched);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setProgressFromUser(int progress) {
        if (progress == getProgress()) {
            return;
        }
        super.setOnSeekBarChangeListener(null);
        setProgress(progress);
        super.setOnSeekBarChangeListener(listener);
        if (listener != null) {
            listener.onProgressChanged(this, progress, true);
        }
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
