/*
 * Predicate over views that accepts a view when it is VISIBLE and its global visible rectangle
 * starts above screenHeight.
 */
package com.selralin.seller.business.dynamiclist.helper;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VisibleRectFilter extends Lambda<Boolean> implements Function1<View, Boolean> {
    final Rect rect;
    final int screenHeight;

    @Override
    public final Boolean invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // Writes into the shared rect and overwrites the values left by the previous view. For
        // example, with screenHeight 1920, top 1900 passes and top 1920 does not.
        view.getGlobalVisibleRect(this.rect);
        return this.rect.top < this.screenHeight && view.getVisibility() == View.VISIBLE;
    }

    VisibleRectFilter(Rect rect, int screenHeight) {
        super(1);
        this.rect = rect;
        this.screenHeight = screenHeight;
    }
}
