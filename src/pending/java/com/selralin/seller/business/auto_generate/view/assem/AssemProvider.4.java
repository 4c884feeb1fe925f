package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * In assem scope the assem itself owns the view model. This returns the captured assem unchanged.
 */
public final class AssemProvider extends Lambda implements Function0 {
    final Assem $this_assemInstance;

    public AssemProvider(Assem assem) {
        super(0);
        this.$this_assemInstance = assem;
    }

    public final Assem getAssemInstance() {
        return this.$this_assemInstance;
    }

    @Override
    public Object invoke() {
        return getAssemInstance();
    }
}
