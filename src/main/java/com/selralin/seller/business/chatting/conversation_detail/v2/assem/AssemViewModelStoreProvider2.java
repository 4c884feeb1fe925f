/*
 * Defers the lookup of the captured Assem's ViewModelStore until invoke, so the store is read when
 * the function runs rather than when it is built.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreProvider2 extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getViewModelStore() {
        // Asks the assem on every call; nothing is cached here.
        return assem.getViewModelStore();
    }

    public AssemViewModelStoreProvider2(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return getViewModelStore();
    }
}
