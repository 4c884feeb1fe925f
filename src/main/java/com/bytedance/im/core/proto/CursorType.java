package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of the message chains a pull cursor walks; getValue is the number written on the
 * wire, the same numbers CursorChainType gives the chains.
 */
public enum CursorType implements WireEnum {
    CURSOR_TYPE_USER_MSG_CHAIN(1),
    CURSOR_TYPE_RECENT_CONV_CHAIN(2),
    CURSOR_TYPE_STATUS_MSG_CHAIN(3),
    CURSOR_TYPE_PRIORITY_MSG_CHAIN(4);

    public static final ProtoAdapter<CursorType> ADAPTER = new CursorTypeAdapter();
    private final int value;

    CursorType(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static CursorType fromValue(int value) {
        for (CursorType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class CursorTypeAdapter extends EnumAdapter<CursorType> {
        CursorTypeAdapter() {
            super(CursorType.class);
        }

        @Override
        protected CursorType fromValue(int value) {
            return CursorType.fromValue(value);
        }
    }
}
