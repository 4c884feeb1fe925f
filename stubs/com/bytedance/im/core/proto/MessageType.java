// Stand-in for the IM SDK's protocol enum of server message kinds (MessageBody.message_type): the kinds its callers name, a status message and a mode change (a stranger conversation turned into a normal one), each with the wire value this build gives it.
package com.bytedance.im.core.proto;

import com.squareup.wire.WireEnum;

public enum MessageType implements WireEnum {
    MESSAGE_TYPE_STATUS(50001),
    MESSAGE_TYPE_MODE_CHANGE(50002);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
