/*
 * Describes the goods state slot of the entry page: invoke casts its argument to UIContentBuilder
 * and sets the goods_state_container id and the GoodsStateAssem class.
 */
package com.selralin.seller.business.auto_generate.view.activities;

import com.bytedance.assem.arch.core.UIContentBuilder;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.selralin.seller.business.auto_generate.view.assem.GoodsStateAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class GoodsStateAssemSetup extends Lambda implements Function1 {
    /**
     * A single stateless instance, handed to uiContentAssem first by AssembleBlock.
     */
    public static final GoodsStateAssemSetup INSTANCE = new GoodsStateAssemSetup();

    @Override
    public Object invoke(Object obj) {
        // A wrong argument type fails the cast with a ClassCastException.
        configureGoodsState((UIContentBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void configureGoodsState(UIContentBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$uiContentAssem");
        builder.setContainerId(R.id.goods_state_container);
        builder.setAssemClass(Reflection.getOrCreateKotlinClass(GoodsStateAssem.class));
    }

    GoodsStateAssemSetup() {
        super(1);
    }
}
