/*
 * Function1 that styles a MuxShapeBuilder received as its receiver and returns Unit after changing
 * the builder. The Context is needed only to resolve the color resource.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bytedance.i18n.android.magellan.mux.shape.MuxShapeBuilder;
import com.bytedance.i18n.android.magellan.mux.tools.ColorTools;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets the color and an 8dp corner radius on a mux shape.
 */
final class ShapeConfigurer extends Lambda implements Function1 {
    final Context context;

    ShapeConfigurer(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        configureShape((MuxShapeBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void configureShape(MuxShapeBuilder shape) {
        Intrinsics.checkNotNullParameter(shape, "$this$muxShape");
        shape.setColor(ColorTools.resolveColor(this.context, ChatResources.color.rich_area_shape_color));
        // The size is converted with the system display metrics, not this context's resources; at
        // density 2.0 it gives 16px, at 3.0 24px.
        float cornerRadius = TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics());
        shape.setCornerRadius(Float.valueOf(cornerRadius));
    }
}
