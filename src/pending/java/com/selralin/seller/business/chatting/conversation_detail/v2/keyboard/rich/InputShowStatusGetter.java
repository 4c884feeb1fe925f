/*
 * Kotlin property reference for KeyboardState.inputShowStatus, letting code that takes a
 * KProperty1 read that value. The constructor records the owner class, property name and JVM
 * getter signature for reflection. get does the actual read by casting to KeyboardState and
 * calling the getter.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class InputShowStatusGetter extends PropertyReference1Impl {
    public static final InputShowStatusGetter INSTANCE = new InputShowStatusGetter();

    InputShowStatusGetter() {
        super(KeyboardState.class, "inputShowStatus", "getInputShowStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/InputShowStatusV2;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((KeyboardState) obj).getInputShowStatus();
    }
}
