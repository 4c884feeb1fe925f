/*
 * Identity function over ViewState: invoke casts its argument to ViewState, checks that it is not
 * null and returns the very same object, so no copy or transformation takes place.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import com.bytedance.assem.arch.viewModel.ViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelIdentityMapperAlt extends Lambda implements Function1 {
    public static final ViewModelIdentityMapperAlt INSTANCE = new ViewModelIdentityMapperAlt();

    public ViewModelIdentityMapperAlt() {
        super(1);
    }

    public final ViewState identity(ViewState receiver$0) {
        Intrinsics.checkNotNullParameter(receiver$0, "$receiver");
        return receiver$0;
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a ViewState fails with ClassCastException at the cast.
        return identity((ViewState) obj);
    }
}
