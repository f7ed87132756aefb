/*
 * Stand-in for the Leonids particle library's ParticleSystem (not served here): a small emitter
 * with the members the app calls. oneShot lays a view over the activity and throws the drawable's
 * particles out from the centre of the emitter view in random directions, with random speed
 * (dp per millisecond) and scale from the set ranges; each fades out over its last fade-out
 * milliseconds, and the overlay removes itself when the time to live is over.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    private float minScale = 1f, maxScale = 1f;
    private float minSpeed, maxSpeed;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        this.fadeOutMillis = millis;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        int[] location = new int[2];
        emitter.getLocationInWindow(location);
        float x = location[0] + emitter.getWidth() / 2f;
        float y = location[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        int count = Math.min(numParticles, maxParticles);
        float[][] particles = new float[count][];
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * density;
            float scale = minScale + random.nextFloat() * (maxScale - minScale);
            particles[i] = new float[]{x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed, scale};
        }
        // Leonids adds its particle view to the activity's android.R.id.content view; this stub
        // adds the overlay to the window's decor view instead, so the particles can draw over the
        // whole window and not only over the content view.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay(activity.getDrawable(drawableResId).mutate(), particles, density);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            overlay.elapsed = (float) a.getAnimatedValue();
            overlay.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(overlay);
            }
        });
        animator.start();
    }

    /** Draws each particle at its place after the elapsed milliseconds. */
    private class Overlay extends View {
        private final Drawable drawable;
        private final float[][] particles;
        private final int halfWidth, halfHeight;
        private float elapsed;

        Overlay(Drawable drawable, float[][] particles, float density) {
            super(activity);
            this.drawable = drawable;
            this.particles = particles;
            int fallback = Math.round(8 * density);
            halfWidth = (drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback) / 2;
            halfHeight = (drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback) / 2;
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float left = timeToLive - elapsed;
            float alpha = fadeOutMillis > 0 && left < fadeOutMillis
                    ? 1f - fadeOutInterpolator.getInterpolation(1f - left / fadeOutMillis) : 1f;
            drawable.setAlpha(Math.round(255 * Math.max(0f, alpha)));
            for (float[] p : particles) {
                canvas.save();
                canvas.translate(p[0] + p[2] * elapsed, p[1] + p[3] * elapsed);
                canvas.scale(p[4], p[4]);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
