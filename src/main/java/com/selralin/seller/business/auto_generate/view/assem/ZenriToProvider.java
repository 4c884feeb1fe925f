/*
 * Zero-argument function that returns the data store from the captured assem's supervisor, typed
 * as an AssemblerComponent and looked up again on every call.
 */
package com.selralin.seller.business.auto_generate.view.assem;

import com.bytedance.assem.arch.core.Assem;
import com.bytedance.assem.arch.core.AssemblerComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZenriToProvider extends Lambda implements Function0 {
    final Assem $assem;

    public ZenriToProvider(Assem assem) {
        super(0);
        this.$assem = assem;
    }

    @Override
    public final AssemblerComponent invoke() {
        return this.$assem.getSupervisor().dataStore();
    }
}
