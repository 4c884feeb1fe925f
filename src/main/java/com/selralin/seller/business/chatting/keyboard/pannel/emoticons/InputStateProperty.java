/*
 * Property reference that reads inputState from a ChatKeyboardState. EmoticonsListFragment passes
 * it to selectSubscribe, so TintColorSubscriber is handed the value of that one field.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.emoticons;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class InputStateProperty extends PropertyReference1Impl {
   public static final InputStateProperty INSTANCE = new InputStateProperty();

   InputStateProperty() {
      super(ChatKeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/keyboard/inputbox/InputState;", 0);
   }

   @Override
   public Object get(Object state) {
      return ((ChatKeyboardState)state).getInputState();
   }
}
