/*
 * Tells the assembler what to place for the generate action part of the entry page, and where:
 * invoke casts its argument to UIContentBuilder and sets the generate_action_container id and the
 * GenerateActionAssem class.
 */
package com.selralin.seller.business.auto_generate.view.activities;

import com.bytedance.assem.arch.core.UIContentBuilder;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.selralin.seller.business.auto_generate.view.assem.GenerateActionAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class GenerateActionAssemSetup extends Lambda implements Function1 {
    /**
     * A single stateless instance, passed to uiContentAssem by AssembleBlock.
     */
    public static final GenerateActionAssemSetup INSTANCE = new GenerateActionAssemSetup();

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a UIContentBuilder fails the cast with a ClassCastException.
        configureGenerateAction((UIContentBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void configureGenerateAction(UIContentBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$uiContentAssem");
        builder.setContainerId(R.id.generate_action_container);
        builder.setAssemClass(Reflection.getOrCreateKotlinClass(GenerateActionAssem.class));
    }

    GenerateActionAssemSetup() {
        super(1);
    }
}
