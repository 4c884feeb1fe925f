/*
 * Describes the point edit slot of the entry page: invoke casts its argument to UIContentBuilder
 * and sets the point_edit_container id and the PointEditAssem class.
 */
package com.selralin.seller.business.auto_generate.view.activities;

import com.bytedance.assem.arch.core.UIContentBuilder;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.selralin.seller.business.auto_generate.view.assem.PointEditAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class PointEditAssemSetup extends Lambda implements Function1 {
    /**
     * A single stateless instance, handed to uiContentAssem second by AssembleBlock.
     */
    public static final PointEditAssemSetup INSTANCE = new PointEditAssemSetup();

    @Override
    public Object invoke(Object obj) {
        // A wrong argument type fails the cast with a ClassCastException.
        configurePointEdit((UIContentBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void configurePointEdit(UIContentBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$uiContentAssem");
        builder.setContainerId(R.id.point_edit_container);
        builder.setAssemClass(Reflection.getOrCreateKotlinClass(PointEditAssem.class));
    }

    PointEditAssemSetup() {
        super(1);
    }
}
