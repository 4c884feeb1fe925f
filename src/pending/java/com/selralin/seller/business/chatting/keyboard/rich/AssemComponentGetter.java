/*
 * Returns the AssemBinding held in a captured Assem's own context, reaching it through
 * getAssemContext and then getBinding, without any activity or fragment lookup.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemComponentGetter extends Lambda implements Function0 {
    final Assem $assem;

    public final AssemBinding getComponent() {
        return this.$assem.getAssemContext().getBinding();
    }

    public AssemComponentGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getComponent();
    }
}
