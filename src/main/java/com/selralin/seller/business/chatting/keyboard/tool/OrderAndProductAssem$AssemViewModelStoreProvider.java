/*
 * Defers reading an Assem's ViewModelStore to call time. Each invoke calls getViewModelStore on
 * the held assem again, so the result is whatever store the assem returns at that moment.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$AssemViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getViewModelStore() {
        return this.assem.getViewModelStore();
    }

    public OrderAndProductAssem$AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getViewModelStore();
    }
}
