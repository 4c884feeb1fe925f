// Stand-in for the IM SDK's protocol enum of what the server did with a sent message (SendMessageResponse.status): the statuses its callers name, with this build's wire values.
package com.bytedance.im.core.proto;

import com.squareup.wire.WireEnum;

public enum SendMessageStatus implements WireEnum {
    SEND_SUCCEED(0),
    CHECK_MSG_NOT_PASS(1),
    CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE(2);

    private final int value;

    SendMessageStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
