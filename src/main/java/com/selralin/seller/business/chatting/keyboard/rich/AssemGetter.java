/*
 * Wraps an Assem captured at construction in a zero-argument function that returns that same
 * instance on every invoke, with no lookup or check.
 */
package com.selralin.seller.business.chatting.keyboard.rich;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemGetter extends Lambda implements Function0 {
    final Assem $assem;

    public final Assem getAssem() {
        return this.$assem;
    }

    public AssemGetter(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssem();
    }
}
