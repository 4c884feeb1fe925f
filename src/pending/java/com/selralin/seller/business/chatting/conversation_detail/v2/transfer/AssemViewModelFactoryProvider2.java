/*
 * Follows the same rules as AssemViewModelFactoryProvider: a shared, stateless INSTANCE whose
 * invoke creates a separate AssemViewModelFactory for each call and never returns a cached one.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemViewModelFactoryProvider2 extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemViewModelFactoryProvider2 INSTANCE = new AssemViewModelFactoryProvider2();

    public AssemViewModelFactoryProvider2() {
        super(0);
    }

    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }
}
