/*
 * Hands out the wrapped Assem's own ViewModelStore through a zero-argument function, the store
 * source in FirstOpenAssem's assem-scope branch. Unlike the activity and fragment variants, it
 * does no lookup and no null check of its own.
 */
package com.selralin.seller.business.chatting.setting.logic;

import androidx.lifecycle.ViewModelStore;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelStoreProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelStore getViewModelStore() {
        return this.assem.getViewModelStore();
    }

    public AssemViewModelStoreProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override
    public Object invoke() {
        return this.getViewModelStore();
    }
}
