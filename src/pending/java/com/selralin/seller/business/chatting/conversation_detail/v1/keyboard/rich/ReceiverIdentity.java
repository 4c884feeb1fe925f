/*
 * Identity function over ViewModelState, held as one shared static instance and usable wherever a
 * one-argument state mapping is required. invoke casts its argument and returns the same object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.bytedance.assem.arch.viewModel.ViewModelState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReceiverIdentity extends Lambda implements Function1 {
    public static final ReceiverIdentity identity;
    
    static {
        identity = new ReceiverIdentity();
    }
    
    public ReceiverIdentity() {
        super(1);
    }
    
    // Returns the receiver unchanged.
    public final ViewModelState passThrough(final ViewModelState receiver) {
        return receiver;
    }

    @Override
    public Object invoke(Object o) {
        // A non-ViewModelState argument fails the cast with ClassCastException.
        return passThrough((ViewModelState) o);
    }
}
