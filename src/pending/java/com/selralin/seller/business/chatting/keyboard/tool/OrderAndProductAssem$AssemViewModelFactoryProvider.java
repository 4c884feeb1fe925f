/*
 * Returns the ViewModelProvider.Factory that the held assem's s method gives, asked again on each
 * invoke. OrderAndProductAssem uses it in the assem-scope branch in place of building a new
 * AssemViewModelFactory.
 */
package com.selralin.seller.business.chatting.keyboard.tool;

import androidx.lifecycle.ViewModelProvider;

import com.bytedance.assem.arch.core.Assem;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OrderAndProductAssem$AssemViewModelFactoryProvider extends Lambda implements Function0 {
    final Assem assem;

    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.assem.s();
    }

    public OrderAndProductAssem$AssemViewModelFactoryProvider(Assem assem) {
        super(0);
        this.assem = assem;
    }

    @Override // p.g.a.a_2
    public Object invoke() {
        return getViewModelFactory();
    }
}
