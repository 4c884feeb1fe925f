/*
 * Exposes ChatKeyboardState.loading as a property reference, so a subscriber can select only that
 * Boolean and react when it changes.
 */
package com.selralin.seller.business.chatting.keyboard.pannel;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class ChatBottomPannelAssem$LoadingPropertyRef extends PropertyReference1Impl {
    public static final ChatBottomPannelAssem$LoadingPropertyRef INSTANCE = new ChatBottomPannelAssem$LoadingPropertyRef();

    ChatBottomPannelAssem$LoadingPropertyRef() {
        super(ChatKeyboardState.class, "loading", "getLoading()Z", 0);
    }

    @Override
    public Object get(Object obj) {
        // Boxes the primitive flag so it fits the generic Object return type.
        return Boolean.valueOf(((ChatKeyboardState) obj).getLoading());
    }
}
