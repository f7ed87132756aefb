/*
 * A ScrollView that intercepts touches from its children only for mostly vertical drags, leaving
 * other gestures to them, and draws no fading edge.
 */
package com.syratix.app.common.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mGestureDetector = new GestureDetector(context, new ScrollGestureListener());
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both must hold; && short-circuits, so the detector only sees events the ScrollView
        // already chose to intercept. A drag with distanceX 5 and distanceY 12 is taken; one with
        // 12 and 5 stays with the child.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        // Only a mostly vertical scroll is intercepted.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
