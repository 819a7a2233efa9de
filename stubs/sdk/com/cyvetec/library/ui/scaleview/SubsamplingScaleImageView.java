// Stand-in for the renamed fork of a large-image view (com.cyvetec.library.ui.scaleview): shows the
// source at a scale (view pixels per source pixel) around a centre (a source point), decoded with a
// sample size that keeps it within the view's size (or the largest tile size set), so a long or
// large picture loads without its full-size bitmap. The scale stays between the minimum (the one
// designated, else the scale that fits the whole picture) and the maximum, and the picture keeps
// covering the view where it is large enough. Dragging moves it, pinching zooms it, and
// animateScaleAndCenter animates both; the state listener hears each change. A single tap clicks
// the view and a long press long-clicks it (when it is long-clickable). Tiles, EXIF orientation
// and fling are not modelled.
package com.cyvetec.library.ui.scaleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import java.io.InputStream;

public class SubsamplingScaleImageView extends ImageView {

    public static final int ORIGIN_ANIM = 1;
    public static final int ORIGIN_TOUCH = 2;

    private int maxTileWidth = 2048;
    private int maxTileHeight = 2048;
    private int sWidth;
    private int sHeight;
    private int sampleSize = 1;
    private float scale;
    private float loadPicScale;
    private PointF center;
    private float designationMinScale;
    private float maxScale = 2f;
    private int orientation = -1;
    private ImageViewState pendingState;
    private boolean ready;
    private OnImageEventListener imageEventListener;
    private OnStateChangedListener stateListener;
    private ValueAnimator anim;
    private OnAnimationEventListener animListener;
    private boolean animInterruptible = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private float lastX;
    private float lastY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                moveTo(scale * detector.getScaleFactor(), center, ORIGIN_TOUCH);
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (isLongClickable()) performLongClick();
            }
        });
    }

    public void setImage(ImageSource imageSource) {
        setImage(imageSource, null);
    }

    /** Shows the source; a state restores its scale, centre and orientation once it is laid out. */
    public void setImage(ImageSource imageSource, ImageViewState state) {
        ready = false;
        sampleSize = 1;
        Bitmap bitmap = imageSource.bitmap != null ? imageSource.bitmap : decode(imageSource);
        setImageBitmap(bitmap);
        if (bitmap == null) {
            sWidth = sHeight = 0;
            if (imageEventListener != null) imageEventListener.onImageLoadError(new Exception("cannot decode " + imageSource.uri));
            return;
        }
        if (imageSource.bitmap != null) {
            sWidth = bitmap.getWidth();
            sHeight = bitmap.getHeight();
        }
        pendingState = state;
        if (getWidth() > 0 && getHeight() > 0) init();
    }

    private Bitmap decode(ImageSource imageSource) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageSource.uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            sWidth = bounds.outWidth;
            sHeight = bounds.outHeight;
            int maxW = getWidth() > 0 ? Math.min(getWidth(), maxTileWidth) : maxTileWidth;
            int maxH = getHeight() > 0 ? Math.min(getHeight(), maxTileHeight) : maxTileHeight;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / options.inSampleSize > maxW || bounds.outHeight / options.inSampleSize > maxH) {
                options.inSampleSize *= 2;
            }
            sampleSize = options.inSampleSize;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageSource.uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void init() {
        loadPicScale = minScale();
        scale = loadPicScale;
        center = new PointF(sWidth / 2f, sHeight / 2f);
        if (pendingState != null) {
            if (pendingState.getScale() > 0) scale = pendingState.getScale();
            if (pendingState.getPointF() != null) center = new PointF(pendingState.getPointF().x, pendingState.getPointF().y);
            orientation = pendingState.getOrientation();
            pendingState = null;
        }
        fitToBounds();
        ready = true;
        post(() -> {
            if (ready && imageEventListener != null) {
                imageEventListener.onReady();
                imageEventListener.onImageLoaded(sWidth, sHeight);
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sWidth <= 0 || w <= 0 || h <= 0) return;
        if (ready) fitToBounds();
        else init();
    }

    private float minScale() {
        if (designationMinScale > 0) return designationMinScale;
        if (sWidth <= 0 || sHeight <= 0) return 1f;
        return Math.min(getWidth() / (float) sWidth, getHeight() / (float) sHeight);
    }

    /** Keeps the scale within its limits and the picture over the view, then draws it so. */
    private void fitToBounds() {
        float min = minScale();
        scale = Math.max(min, Math.min(scale, Math.max(maxScale, min)));
        center.x = limit(center.x, getWidth() / 2f / scale, sWidth);
        center.y = limit(center.y, getHeight() / 2f / scale, sHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale * sampleSize, scale * sampleSize);
        matrix.postTranslate(getWidth() / 2f - center.x * scale, getHeight() / 2f - center.y * scale);
        setImageMatrix(matrix);
    }

    private static float limit(float c, float half, int size) {
        if (half * 2 >= size) return size / 2f;
        return Math.max(half, Math.min(c, size - half));
    }

    private void moveTo(float newScale, PointF newCenter, int origin) {
        float oldScale = scale;
        PointF oldCenter = new PointF(center.x, center.y);
        scale = newScale;
        center = new PointF(newCenter.x, newCenter.y);
        fitToBounds();
        if (stateListener == null) return;
        if (scale != oldScale) stateListener.onScaleChanged(scale, origin);
        if (!center.equals(oldCenter.x, oldCenter.y)) stateListener.onCenterChanged(getCenter(), origin);
        stateListener.onPointPositionChanged(getSourcePointLeftTop(), getSourcePointRightBottom());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!ready) return super.onTouchEvent(event);
        if (anim != null) {
            if (!animInterruptible) return true;
            stopAnim().onInterruptedByUser();
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            moveTo(scale, new PointF(center.x - (event.getX() - lastX) / scale, center.y - (event.getY() - lastY) / scale), ORIGIN_TOUCH);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private OnAnimationEventListener stopAnim() {
        OnAnimationEventListener listener = animListener;
        ValueAnimator running = anim;
        anim = null;
        animListener = null;
        running.cancel();
        return listener != null ? listener : new OnAnimationEventListener() {
            public void onComplete() {}
            public void onInterruptedByUser() {}
            public void onInterruptedByNewAnim() {}
        };
    }

    /** Animates to the scale (kept within the limits) around the centre (null keeps the current one). */
    public AnimationBuilder animateScaleAndCenter(float scale, PointF center) {
        return ready ? new AnimationBuilder(scale, center) : null;
    }

    public final class AnimationBuilder {
        private final float targetScale;
        private final PointF targetCenter;
        private long duration = 500;
        private int easing = 2;
        private boolean interruptible = true;
        private OnAnimationEventListener listener;

        private AnimationBuilder(float scale, PointF center) {
            targetScale = scale;
            targetCenter = center != null ? new PointF(center.x, center.y) : getCenter();
        }

        public AnimationBuilder withDuration(long duration) { this.duration = duration; return this; }

        /** 1 eases out, 2 eases in and out. */
        public AnimationBuilder withEasing(int easing) { this.easing = easing; return this; }

        public AnimationBuilder withInterruptible(boolean interruptible) { this.interruptible = interruptible; return this; }

        public AnimationBuilder withOnAnimationEventListener(OnAnimationEventListener listener) { this.listener = listener; return this; }

        public void start() {
            if (anim != null) stopAnim().onInterruptedByNewAnim();
            float min = minScale();
            float toScale = Math.max(min, Math.min(targetScale, Math.max(maxScale, min)));
            float fromScale = scale;
            PointF from = new PointF(center.x, center.y);
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
            animator.setInterpolator(easing == 1 ? new DecelerateInterpolator() : new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(a -> {
                float f = a.getAnimatedFraction();
                moveTo(fromScale + (toScale - fromScale) * f,
                        new PointF(from.x + (targetCenter.x - from.x) * f, from.y + (targetCenter.y - from.y) * f), ORIGIN_ANIM);
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (anim != animation) return;
                    anim = null;
                    animListener = null;
                    if (listener != null) listener.onComplete();
                }
            });
            anim = animator;
            animListener = listener;
            animInterruptible = interruptible;
            animator.start();
        }
    }

    public float getScale() { return scale; }

    /** The scale the picture was first shown at. */
    public float getLoadPicScale() { return loadPicScale; }

    /** The source point at the view's centre, null before the picture is laid out. */
    public PointF getCenter() { return ready ? new PointF(center.x, center.y) : null; }

    /** The source point under the view's top-left corner. */
    public PointF getSourcePointLeftTop() {
        return ready ? new PointF(center.x - getWidth() / 2f / scale, center.y - getHeight() / 2f / scale) : null;
    }

    /** The source point under the view's bottom-right corner. */
    public PointF getSourcePointRightBottom() {
        return ready ? new PointF(center.x + getWidth() / 2f / scale, center.y + getHeight() / 2f / scale) : null;
    }

    /** The lowest scale allowed; 0 or less: the scale that fits the whole picture. */
    public void setDesignationMinScale(float minScale) {
        designationMinScale = minScale;
        if (ready) fitToBounds();
    }

    public float getMaxScale() { return maxScale; }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        if (ready) fitToBounds();
    }

    /** The orientation set (-1: the file's own, shown unrotated here: 0). */
    public int getOrientation() { return Math.max(orientation, 0); }

    public void setOrientation(int orientation) { this.orientation = orientation; }

    public void setOnImageEventListener(OnImageEventListener listener) { imageEventListener = listener; }

    public void setOnStateChangedListener(OnStateChangedListener listener) { stateListener = listener; }

    // Zoom on double tap, tile density and the minimum scale type are not modelled.
    public void setDoubleTapZoomScale(float doubleTapZoomScale) {
    }

    public void setMinimumTileDpi(int minimumTileDpi) {
    }

    public void setMaxTileSize(int maxTileWidth, int maxTileHeight) {
        this.maxTileWidth = maxTileWidth;
        this.maxTileHeight = maxTileHeight;
    }

    public void setMinimumScaleType(int minimumScaleType) {
    }

    public interface OnImageEventListener {
        void onReady();
        void onImageLoaded(int width, int height);
        void onPreviewLoadError(Exception e);
        void onImageLoadError(Exception e);
        void onTileLoadError(Exception e);
        void onPreviewReleased();
    }

    public interface OnStateChangedListener {
        void onScaleChanged(float newScale, int origin);
        void onCenterChanged(PointF newCenter, int origin);
        default void onPointPositionChanged(PointF leftTop, PointF rightBottom) {
        }
    }

    public interface OnAnimationEventListener {
        void onComplete();
        void onInterruptedByUser();
        void onInterruptedByNewAnim();
    }
}
