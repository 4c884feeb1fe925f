/*
 * Yields the assem's own ViewModelStore on each invoke, unlike the providers that reach up to the
 * hosting activity or fragment. No host lookup is done, so this class has no missing-host failure
 * path.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreProvider extends Lambda implements Function0 {

    final Assem assem;

    public final ViewModelStore getAssemViewModelStore() {
        return this.assem.getViewModelStore();
    }

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return getAssemViewModelStore();
    }
}
