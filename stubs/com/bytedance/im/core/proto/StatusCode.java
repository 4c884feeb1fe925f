// Stand-in for the IM SDK's protocol enum of response statuses (CommonResponse.status_code): the statuses its callers name, each with the wire value this build gives it (0 is success; the IM server stand-ins answer with these).
package com.bytedance.im.core.proto;

import com.squareup.wire.WireEnum;

public enum StatusCode implements WireEnum {
    OK(0),
    INVALID_REQUEST(1),
    INVALID_CMD(2),
    INTERNAL_ERROR(3),
    SERVER_ERR(4),
    DEPRECATED_INVALID_TOKEN(5),
    INVALID_TOKEN(6),
    EXPIRED_TOKEN(7),
    USER_FORBIDDEN(8),
    CONV_NOT_FOUND(9),
    MESSAGE_TARGET_CONVERSATION_NOT_EXIST(10);

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
