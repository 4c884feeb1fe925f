// Stand-in for the IM SDK's protocol enum of a message's status (MessageBody.status, the message's svrStatus): the statuses its callers name, with this build's wire values (those of the chat kit's MessageStatus2 where it has them).
package com.bytedance.im.core.proto;

import com.squareup.wire.WireEnum;

public enum MessageStatus implements WireEnum {
    AVAILABLE(0),
    NOT_EXIST(1),
    RECALLED(3),
    DELETED(4),
    VIOLATIVE(5);

    private final int value;

    MessageStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /** The status of a wire value; null for one this build does not name. */
    public static MessageStatus fromValue(int value) {
        for (MessageStatus status : values()) {
            if (status.value == value) return status;
        }
        return null;
    }
}
