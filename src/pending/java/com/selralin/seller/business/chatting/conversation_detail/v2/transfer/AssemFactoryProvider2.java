/*
 * A stateless singleton supplier of AssemViewModelFactory objects. Like AssemFactoryProvider, each
 * invoke constructs a fresh factory, so callers never share a factory instance through it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import com.bytedance.assem.arch.viewModel.AssemViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AssemFactoryProvider2 extends Lambda implements Function0<AssemViewModelFactory> {
    public static final AssemFactoryProvider2 INSTANCE = new AssemFactoryProvider2();

    public AssemFactoryProvider2() {
        super(0);
    }

    public final AssemViewModelFactory invoke() {
        return new AssemViewModelFactory();
    }
}
