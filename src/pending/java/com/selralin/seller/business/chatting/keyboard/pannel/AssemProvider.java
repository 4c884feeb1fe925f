/*
 * Returns the Assem it was built with, serving as the view model owner when the scope is the assem
 * itself.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the captured assem and returns it unchanged each time it is invoked.
 */
public final class AssemProvider extends Lambda implements Function0<Assem> {
    final Assem $assem;

    public AssemProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    public final Assem getAssem() {
        return this.$assem;
    }

    @Override
    public Assem invoke() {
        return getAssem();
    }
}
