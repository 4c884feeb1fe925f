/*
 * Returns the wrapped Assem itself as a zero-argument function. FirstOpenAssem passes it to
 * AssemVMLazy as the owner source in its assem-scope branch.
 */
package com.selralin.seller.business.chatting.setting.logic;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemProvider extends Lambda implements Function0 {
    final Assem assem;

    public final Assem getAssem() {
        return this.assem;
    }

    public AssemProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssem();
    }
}
