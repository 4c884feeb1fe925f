package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the assem itself as the owner for assem-scoped view models.
 */
public final class AssemProvider extends Lambda implements Function0<Assem> {
    final Assem $assem;

    public AssemProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final Assem invoke() {
        return this.$assem;
    }
}
