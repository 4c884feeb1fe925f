package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.ViewModelReceiver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Default receiver mapper that leaves the receiver as is; stateless, so the shared INSTANCE is
 * reused.
 */
public final class ViewModelIdentityReceiver extends Lambda implements Function1<ViewModelReceiver, ViewModelReceiver> {
    public static final ViewModelIdentityReceiver INSTANCE = new ViewModelIdentityReceiver();

    public ViewModelIdentityReceiver() {
        super(1);
    }

    // Hands back the receiver unchanged.
    public final ViewModelReceiver identity(ViewModelReceiver viewModelReceiver) {
        return viewModelReceiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public ViewModelReceiver invoke(ViewModelReceiver viewModelReceiver) {
        return identity(viewModelReceiver);
    }
}
