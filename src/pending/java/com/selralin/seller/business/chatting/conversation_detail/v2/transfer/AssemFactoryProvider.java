/*
 * A shared, stateless supplier whose invoke builds a new AssemViewModelFactory on every call. The
 * singleton INSTANCE is reused, but the factories it returns are not.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemFactoryProvider extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemFactoryProvider INSTANCE = new AssemFactoryProvider();

    public AssemFactoryProvider() {
        super(0);
    }

    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }
}
