/*
 * Supplies the ViewModelStore of a given Assem as a no-argument function. The store is read from
 * the Assem on each invoke rather than captured at construction, so it reflects what the Assem
 * returns at call time.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.tool;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JsCardAssem$AssemViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getAssemViewModelStore() {
        return this.assem.getViewModelStore();
    }

    public JsCardAssem$AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getAssemViewModelStore();
    }
}
