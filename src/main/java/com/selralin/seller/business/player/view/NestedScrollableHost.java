/*
 * Keeps an enclosing ViewPager2 from taking gestures that the single child can scroll itself. On
 * each intercept pass it finds the nearest ViewPager2 ancestor and, if the child can scroll along
 * the pager's axis, blocks parent interception on down. Once a move passes touch slop, it releases
 * the block for perpendicular gestures or for parallel ones the child cannot continue. It never
 * intercepts events itself.
 */
package com.selralin.seller.business.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Allow child to disallow the intercept of an enclosing ViewPager2
 */
public final class NestedScrollableHost extends FrameLayout {

    /**
     * Field initializers run after super(), so getContext() is already set here.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private float touchDownX;
    private float touchDownY;

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private ViewPager2 getParentViewPager() {
        View v = getParent() instanceof View ? (View) getParent() : null;
        while (v != null && !(v instanceof ViewPager2)) {
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
        return v instanceof ViewPager2 ? (ViewPager2) v : null;
    }

    private View getChild() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScroll(int orientation, float delta) {
        // A positive delta, a finger moving right or down, asks whether the child can scroll
        // toward its start, hence the negated sign.
        final int direction = -(int) Math.signum(delta);
        switch (orientation) {
            case 0:
                View child = getChild();
                return child != null && child.canScrollHorizontally(direction);
            case 1:
                child = getChild();
                return child != null && child.canScrollVertically(direction);
            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        updateParentIntercept(e);
        return super.onInterceptTouchEvent(e);
    }

    private void updateParentIntercept(MotionEvent e) {
        ViewPager2 parentViewPager = getParentViewPager();
        Integer orientation = parentViewPager == null ? null : parentViewPager.getOrientation();
        // With no pager, or a child that cannot scroll either way, the pager's default behaviour
        // is left untouched.
        if (orientation == null || (!canChildScroll(orientation, -1.0f) && !canChildScroll(orientation, 1.0f))) {
            return;
        }

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = e.getX();
            touchDownY = e.getY();
            // requestDisallowInterceptTouchEvent passes up through every ancestor, so the pager
            // stays blocked until a move decides.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - touchDownX;
            float dy = e.getY() - touchDownY;

            int horizontal = orientation == 0 ? 1 : 0;
            // Halve the movement along the pager's own axis before comparing
            float scaledDx = Math.abs(dx) * (horizontal != 0 ? 0.5f : 1.0f);
            // Example for a horizontal pager with slop 16: dx 40 and dy 10 give 20 and 10; 20
            // passes slop, the gesture counts as horizontal, and the child is asked about dx 40.
            float scaledDy = Math.abs(dy) * (horizontal == 0 ? 0.5f : 1.0f);
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                // True when the dominant motion is perpendicular to the pager, which is then
                // allowed to intercept.
                if (horizontal == (scaledDy > scaledDx ? 1 : 0)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    final float dialogDistance = horizontal != 0 ? dx : dy;
                    if (canChildScroll(orientation, dialogDistance)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
    }
}
