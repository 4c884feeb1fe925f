/*
 * One-argument configuration function for a ShapeBuilder that captures a Context. invoke applies
 * configureShape, which sets the fill to the rich area background colour resolved from that
 * context. It also sets the corner radius to 8 dp.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.bytedance.i18n.android.magellan.mux.shape.ShapeBuilder;
import com.bytedance.i18n.android.magellan.mux.tools.ResourceUtils;
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ShapeConfigurer extends Lambda implements Function1 {
    final Context context;
    
    ShapeConfigurer(final Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object o) {
        configureShape((ShapeBuilder) o);
        return Unit.INSTANCE;
    }
    
    public final void configureShape(final ShapeBuilder shape) {
        shape.setColor(ResourceUtils.getColor(this.context, ChatResources.Colors.richAreaBackground));
        // Unit 1 is COMPLEX_UNIT_DIP, so 8 dp becomes 8 times density pixels, for example 24 px at
        // density 3.0. The system display metrics are used, not the context's.
        shape.setCornerRadius(TypedValue.applyDimension(1, 8.0f, Resources.getSystem().getDisplayMetrics()));
    }
}
