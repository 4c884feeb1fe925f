/*
 * Kotlin Function1 from ViewState to ViewState whose invoke() returns its argument unchanged. The
 * single INSTANCE can be shared because it holds no state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelSelfReceiver extends Lambda implements Function1<ViewState, ViewState> {
    public static final ViewModelSelfReceiver INSTANCE = new ViewModelSelfReceiver();

    public ViewModelSelfReceiver() {
        // Arity 1 matches the single ViewState parameter of invoke.
        super(1);
    }

    // Hands back the receiver unchanged.
    public final ViewState identity(ViewState viewModelReceiver) {
        return viewModelReceiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public ViewState invoke(ViewState viewModelReceiver) {
        // Delegates to identity(); no copy is made and null passes through.
        return identity(viewModelReceiver);
    }
}
