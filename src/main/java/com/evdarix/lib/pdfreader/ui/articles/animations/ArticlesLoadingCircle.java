/*
 * Animates a circle at the last touch position. start cancels any running animation, then a
 * ValueAnimator moves progress from 0 to 1 and calls the invalidator on each frame so the host
 * view redraws and calls onDraw. The animator field is both the running flag and an ownership
 * token: only the animator still stored there may clear it and run the completion callback, so a
 * cancelled or replaced run ends silently. Loading draws a dark disc with a white arc sweeping
 * from the top, and failing draws a red disc fading to nothing.
 */
package com.evdarix.lib.pdfreader.ui.articles.animations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The circle drawn under the finger during a long press on a page: it fills up, then the articles open
 * ({@link #startLoading}); or, with no article there, it flashes red and fades ({@link #startFailing}).
 */
public class ArticlesLoadingCircle {

    /**
     * Durations in milliseconds.
     */
    public static final long LOADING_DURATION = 500;
    public static final long FAILING_DURATION = 400;

    @NonNull
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable
    public ValueAnimator animator;
    public boolean failing;
    public float progress;
    public float radius;
    public float x;
    public float y;

    public boolean isRunning() {
        return animator != null;
    }

    public void cancel() {
        if (animator != null) {
            // The field is cleared and the listeners removed before cancel, because
            // ValueAnimator.cancel also ends the animation, and the end listener would otherwise
            // run onDone for a load that was abandoned.
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    /**
     * @param invalidator Redraws the view the circle is drawn on.
     * @param onDone Run once the circle is full.
     */
    public void startLoading(@NonNull Context context, @NonNull Runnable invalidator, @NonNull final Runnable onDone) {
        start(context, false, LOADING_DURATION, invalidator, onDone);
    }

    public void startFailing(@NonNull Context context, @NonNull Runnable invalidator) {
        start(context, true, FAILING_DURATION, invalidator, null);
    }

    public final void start(@NonNull Context context, boolean failing, long duration, @NonNull final Runnable invalidator,
                            @Nullable final Runnable onDone) {
        cancel();
        this.failing = failing;
        // 30 dp: at density 2 the radius is 60 px and the stroke 12 px.
        radius = 30f * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 5f);
        final ValueAnimator started = ValueAnimator.ofFloat(0f, 1f);
        started.setDuration(duration);
        started.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidator.run();
            }
        });
        started.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the current run finishes: an animator replaced by a later start no longer
                // matches and does nothing.
                if (animator == started) {
                    animator = null;
                    invalidator.run();
                    if (onDone != null) {
                        onDone.run();
                    }
                }
            }
        });
        // Reset so that a redraw before the first update draws an empty circle, not the previous
        // run's progress.
        progress = 0f;
        animator = started;
        started.start();
    }

    public void setPositionFromEvent(@NonNull MotionEvent event) {
        x = event.getX();
        y = event.getY();
    }

    public void onDraw(@NonNull Canvas canvas) {
        // Nothing is drawn once the animator has ended or been cancelled, so the last invalidate
        // erases the circle.
        if (!isRunning()) {
            return;
        }
        RectF oval = new RectF(x - radius, y - radius, x + radius, y + radius);
        paint.setStyle(Paint.Style.FILL);
        // Loading draws black at alpha 120. Failing draws red 200 with an alpha falling from 120
        // to 0, for example round(120 × 0.5) = 60 at progress 0.5.
        paint.setColor(Color.argb(failing ? Math.round(120 * (1f - progress)) : 120, failing ? 200 : 0, 0, 0));
        canvas.drawOval(oval, paint);
        if (!failing) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // The arc starts at -90 degrees, the top, and sweeps clockwise; at progress 0.25 it
            // covers 90 degrees.
            canvas.drawArc(oval, -90f, 360f * progress, false, paint);
        }
    }
}
