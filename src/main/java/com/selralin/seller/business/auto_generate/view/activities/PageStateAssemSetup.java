/*
 * Describes the page state slot of the entry page: invoke casts its argument to UIContentBuilder
 * and sets the page_state_container id and the PageStateAssem class.
 */
package com.selralin.seller.business.auto_generate.view.activities;

import com.bytedance.assem.arch.core.UIContentBuilder;
import com.bytedance.i18n.magellan.business.video_center.auto_generate.R;
import com.selralin.seller.business.auto_generate.view.assem.PageStateAssem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class PageStateAssemSetup extends Lambda implements Function1 {
    /**
     * A single stateless instance, handed to uiContentAssem third by AssembleBlock.
     */
    public static final PageStateAssemSetup INSTANCE = new PageStateAssemSetup();

    @Override
    public Object invoke(Object obj) {
        // A wrong argument type fails the cast with a ClassCastException.
        configurePageState((UIContentBuilder) obj);
        return Unit.INSTANCE;
    }

    public final void configurePageState(UIContentBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$uiContentAssem");
        builder.setContainerId(R.id.page_state_container);
        builder.setAssemClass(Reflection.getOrCreateKotlinClass(PageStateAssem.class));
    }

    PageStateAssemSetup() {
        super(1);
    }
}
