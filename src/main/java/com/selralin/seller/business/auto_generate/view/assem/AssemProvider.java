/*
 * Wraps an Assem in a zero-argument function that returns that same instance. invoke, getAssem and
 * getAssemInstance all return the field, with no lookup and no null check.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssem();
    }

    public final Assem getAssem() {
        return this.$assem;
    }

    public final Assem getAssemInstance() {
        return this.$assem;
    }
}
