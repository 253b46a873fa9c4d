/*
 * Base for animated drawables: subclasses supply their animators through createAnimators and paint
 * each frame in drawFrame with one shared white, filled, anti-aliased paint. start builds the
 * animators once, attaches any listener registered through putUpdateListener, starts them and
 * invalidates the drawable. stop ends the animators that have started and detaches all their
 * update listeners. Bounds received in onBoundsChange are copied into a new Rect, which subclasses
 * read through getBoundsWidth and getBoundsHeight.
 */
package app.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动画基类
 */
public abstract class LoadingDrawable extends Drawable implements Animatable {

    /**
     * Shared zero-sized Rect used until the first bounds change, so getBoundsWidth and
     * getBoundsHeight return 0 instead of failing.
     */
    public static final Rect EMPTY_BOUNDS = new Rect();
    public Paint paint;
    public boolean initialized;
    public ArrayList<ValueAnimator> animators;
    /**
     * Keyed by animator instance; a listener is attached only in startAnimators, so it must be
     * registered before start, and it is re-added on each later start because stopAnimators
     * removes all update listeners.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> listeners = new HashMap<>();
    public int alpha = 255;
    public Rect bounds = EMPTY_BOUNDS;

    public LoadingDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract void drawFrame(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        listeners.put(animator, listener);
    }

    /**
     * The flag makes createAnimators run at most once; it is set even when the result is null, so
     * start then returns early on every call.
     */
    public final void initAnimators() {
        if (!initialized) {
            animators = createAnimators();
            initialized = true;
        }
    }

    public int getBoundsHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawFrame(canvas, paint);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    // 只检查第一个动画
    public final boolean hasStartedAnimator() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        // An empty list counts as not started; start checks animators for null before calling
        // this.
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    public void refresh() {
        invalidateSelf();
    }

    public void setColor2(int color) {
        paint.setColor(color);
    }

    public void setBoundsRect(int l, int top, int r, int bottom) {
        // A new Rect is built from the four coordinates, so later changes to the caller's Rect do
        // not reach the stored bounds.
        this.bounds = new Rect(l, top, r, bottom);
    }

    public void updateBounds(Rect bounds) {
        setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void start() {
        // Order matters: build the animators lazily, stop on null, skip if the first animator is
        // already started (so listeners are not added twice), then start and invalidate to draw
        // the first frame.
        initAnimators();
        if (animators == null) {
            return;
        }
        if (hasStartedAnimator()) {
            return;
        }
        startAnimators();
        invalidateSelf();
    }

    public final void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = listeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    public final void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Listeners are removed before end, so the final-value update that end fires
                    // does not reach them.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Like hasStartedAnimator, only the first animator decides; an empty list gives false.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }
}
