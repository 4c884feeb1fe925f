/*
 * Styles a MuxShapeBuilder for the rich area using a captured Context: invoking it sets the
 * background color and an 8dp corner radius, then returns Unit.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bytedance.i18n.android.magellan.mux.shape.MuxShapeBuilder;
import com.bytedance.i18n.android.magellan.mux.tools.MuxResourceUtils;
import com.bytedance.i18n.magellan.business.chatting.impl.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Styles the rich area background with its theme color and rounded corners.
 */
final class RichShapeConfigurator extends Lambda implements Function1 {
    final Context $context;

    @Override
    public Object invoke(Object obj) {
        // The cast requires the argument to be a MuxShapeBuilder; any other type throws
        // ClassCastException.
        configureShape((MuxShapeBuilder) obj);
        return Unit.INSTANCE;
    }

    /**
     * Color is resolved through the captured context, but the radius is scaled with system display
     * metrics rather than that context's.
     */
    public final void configureShape(MuxShapeBuilder shape) {
        shape.setColor(MuxResourceUtils.getColor(this.$context, R.color.rich_area_background));
        // 8dp converted to pixels
        shape.setCornerRadius(Float.valueOf(TypedValue.applyDimension(1, (float) 8, Resources.getSystem().getDisplayMetrics())));
    }

    RichShapeConfigurator(Context $context) {
        // Arity 1 matches Function1's single argument.
        super(1);
        this.$context = $context;
    }
}
