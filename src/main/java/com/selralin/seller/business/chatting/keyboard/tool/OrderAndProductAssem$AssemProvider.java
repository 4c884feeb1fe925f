/*
 * Holds one Assem and hands back that same instance on every invoke, with getAssem giving the same
 * value under a typed signature.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$AssemProvider extends Lambda implements Function0 {
    final Assem assem;

    public final Assem getAssem() {
        return this.assem;
    }

    public OrderAndProductAssem$AssemProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getAssem();
    }
}
