package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ChatKeyboardState.loading, so the subscription fires only when the loading
 * flag changes.
 */
final class LoadingPropertyRef extends PropertyReference1Impl {
    public static final LoadingPropertyRef INSTANCE = new LoadingPropertyRef();

    LoadingPropertyRef() {
        super(ChatKeyboardState.class, "loading", "getLoading()Z", 0);
    }

    @Override
    public Object get(Object obj) {
        return Boolean.valueOf(((ChatKeyboardState) obj).getLoading());
    }
}
