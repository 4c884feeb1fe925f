/*
 * The service store is resolved through the assem's supervisor at call time, not at construction,
 * so each call reads whatever supervisor the assem holds at that moment.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemComponentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function returning the hierarchy services of the captured assem.
 */
public final class AssemblerProvider2 extends Lambda implements Function0 {
    final Assem $assem;

    public AssemblerProvider2(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemComponentProvider invoke() {
        return this.$assem.getSupervisor().serviceStore();
    }
}
