/*
 * Identity function on ViewState: invoke() returns its argument as given. The shared INSTANCE
 * holds no state, so one object serves every caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelIdentityReceiver extends Lambda implements Function1<ViewState, ViewState> {
    public static final ViewModelIdentityReceiver INSTANCE = new ViewModelIdentityReceiver();

    public ViewModelIdentityReceiver() {
        // Arity 1 tells Kotlin's Lambda base class that invoke takes a single argument.
        super(1);
    }

    // Hands back the receiver unchanged.
    public final ViewState identity(ViewState viewModelReceiver) {
        return viewModelReceiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public ViewState invoke(ViewState viewModelReceiver) {
        // Delegates to identity(), so a null input comes back as null.
        return identity(viewModelReceiver);
    }
}
