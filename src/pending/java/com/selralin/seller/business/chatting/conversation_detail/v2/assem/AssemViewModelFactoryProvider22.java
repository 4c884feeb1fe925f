/*
 * Zero-argument function that defers access to the captured Assem's ViewModelProvider.Factory;
 * each invoke asks the assem again, so callers get whatever factory it reports at call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider22 extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelProvider.Factory getViewModelFactory() {
        return assem.getViewModelFactory();
    }

    public AssemViewModelFactoryProvider22(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return getViewModelFactory();
    }
}
