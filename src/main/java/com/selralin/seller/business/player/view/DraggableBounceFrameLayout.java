/*
 * Lets the upper child be pulled upward over the lower one with a damped drag, and on release
 * either slides it up by the lower child's height or springs it back. dispatchTouchEvent records
 * the start on down, moves the upper child on upward moves, and picks expand or collapse on up or
 * cancel. Both expand and collapse animate translationY and report a change of the expanded flag
 * to the status listener. The children are picked once in onFinishInflate, and touch handling only
 * runs while enable is true.
 */
package com.selralin.seller.business.player.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Allow {@link #draggableChild} to elastic drag-to-expand-fully and tap-to-collapse-back.
 */
public final class DraggableBounceFrameLayout extends FrameLayout {

    //是否可以拖拽
    private boolean enable;
    private final int touchSlop;

    //能不能拉到全屏
    private boolean canExpand = true;

    //是否拉到了全屏
    private boolean dragPastContent;
    private View draggableChild;
    /**
     * First child; its height is both the drag distance that counts as past the content and the
     * offset of the expanded position.
     */
    private View contentChild;

    //是否是全屏展示的样子
    private boolean expanded;

    //能否拖拽
    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    //能否全屏展开
    public boolean getCanExpand() {
        return canExpand;
    }

    public void setCanExpand(boolean canExpand) {
        this.canExpand = canExpand;
    }

    public DraggableBounceFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private final PointF touchDownPoint = new PointF();
    /**
     * Translation at ACTION_DOWN, so a new drag continues from where the child rests, including
     * the expanded offset.
     */
    private float startTranslationY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!enable) {
            return super.dispatchTouchEvent(e);
        }

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.set(e.getX(), e.getY());
                dragPastContent = false;
                startTranslationY = draggableChild.getTranslationY();
                break;

                // 拖拽播放器
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - touchDownPoint.y;
                final float disY = Math.abs(dy);
                // Travel is divided by three: with slop 24 and content height 600, an upward move
                // of 300 shifts the child 100 without marking it past; a move of 600 shifts it 200
                // and marks it.
                final float disYResistance = disY / 3;
                if (disY > touchSlop && dy < 0) {
                    // Only handle over pull case and leaves other cases to super
                    dragPastContent = disY >= contentChild.getHeight();
                    draggableChild.setTranslationY(startTranslationY - disYResistance);
                    // Skipping super keeps children from seeing this move; downward or sub-slop
                    // moves fall through to them.
                    return true;
                }
                break;

            // 获取拖拽状态和是否拖放
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every release ends in an animation, so a tap or a short drag springs the child
                // back to 0.
                if (dragPastContent && canExpand) {
                    expand();
                } else {
                    collapse();
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private Function1<? super Boolean, Unit> onStatusChangeListener;

    public void setOnStatusChangeListener(@Nullable Function1<? super Boolean, Unit> l) {
        onStatusChangeListener = l;
    }

    public void collapse() {
        ViewPropertyAnimator animator = draggableChild.animate();
        animator.translationY(0);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.setDuration(300);
        animator.start();
        // The listener fires only when the state flips.
        if (expanded) {
            expanded = false;
            if (onStatusChangeListener != null) {
                onStatusChangeListener.invoke(false);
            }
        }
    }

    public void expand() {
        final ViewPropertyAnimator animator = draggableChild.animate();
        animator.translationY(-contentChild.getMeasuredHeight());
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.setDuration(300);
        animator.start();
        if (!expanded) {
            expanded = true;
            if (onStatusChangeListener != null) {
                onStatusChangeListener.invoke(true);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Expects exactly two children; with any other count neither child field is set.
        if (getChildCount() == 2) {
            draggableChild = getChildAt(1);
            contentChild = getChildAt(0);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Positive direction matches an upward finger; reporting enable lets a wrapper such as
        // NestedScrollableHost keep upward drags for this view.
        if (direction > 0) {
            return enable;
        }
        return false;
    }
}
