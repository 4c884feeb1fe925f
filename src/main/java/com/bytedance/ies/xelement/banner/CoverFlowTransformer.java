/*
 * Rotates each ViewPager page about its vertical axis by an angle proportional to how far the
 * page's left edge sits from the pager's current scroll position, for a cover-flow look.
 */
package com.bytedance.ies.xelement.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.jetbrains.annotations.NotNull;

public class CoverFlowTransformer implements ViewPager.PageTransformer {

    private static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }

    @Override
    public void transformPage(@NotNull View view, float position) {
        ViewPager viewPager = (ViewPager) view.getParent();
        // Page offset within the padded content area, in pixels: zero when the page's left edge
        // lines up with the visible content start.
        int scrollX = view.getLeft() - viewPager.getPaddingLeft() - viewPager.getScrollX();
        int viewPagerWidth =
            viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // The zero-width guard covers an unmeasured pager; for example, a scrollX of 500 over a
        // width of 1000 gives 0.5, and then 4.5 degrees.
        float pageOffsetRatio = viewPagerWidth == 0 ? 0 : scrollX / (float) viewPagerWidth;
        float rotationYRange = 9;
        // Pages two or more widths away reach the 9-degree limit.
        float rotationY = clamp(pageOffsetRatio * rotationYRange, -rotationYRange, rotationYRange);
        view.setCameraDistance(1280.0F);
        view.setRotationY(-rotationY);
    }
}
