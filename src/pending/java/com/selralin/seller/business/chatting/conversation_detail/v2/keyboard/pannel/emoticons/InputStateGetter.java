package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.emoticons;

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import q.g.b.z_2;

/**
 * Property reference that reads inputState from KeyboardState. It lets the subscription react only
 * when that field changes.
 */
final class InputStateGetter extends z_2 {
    public static final InputStateGetter INSTANCE = new InputStateGetter();

    InputStateGetter() {
        super(KeyboardState.class, "inputState", "getInputState()Lcom/selralin/seller/business/chatting/conversation_detail/v2/keyboard/inputbox/InputStateV2;", 0);
    }

    @Override
    public Object a(Object obj) {
        return ((KeyboardState) obj).getInputState();
    }
}
