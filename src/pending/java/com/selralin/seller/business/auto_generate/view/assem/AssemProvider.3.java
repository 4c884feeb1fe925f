package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function that hands back the captured assem unchanged.
 */
public final class AssemProvider extends Lambda implements Function0 {
    final Assem $assem;

    public AssemProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final Assem invoke() {
        return $assem;
    }
}
