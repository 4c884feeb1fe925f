package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument function returning the view state held by the captured assem's container.
 */
public final class AssemblerProvider2 extends Lambda implements Function0 {
    final Assem $assem;

    public AssemblerProvider2(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final ViewState invoke() {
        return this.$assem.container().viewState();
    }
}
