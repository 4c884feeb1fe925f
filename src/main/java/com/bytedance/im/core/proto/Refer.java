/*
 * Lists the platform values a request can name on the wire. ANDROID, with number 1, is the only
 * constant, and ADAPTER reads and writes it as a varint.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of the platform a client request comes from (CommonRequest.refer).
 */
public enum Refer implements WireEnum {
    ANDROID(1);

    public static final ProtoAdapter<Refer> ADAPTER = new ReferAdapter();
    private final int value;

    Refer(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static Refer fromValue(int value) {
        // A linear scan over the constants: any number other than 1 yields null, which
        // EnumAdapter's decode reports as an unknown enum constant.
        for (Refer item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }

    private static final class ReferAdapter extends EnumAdapter<Refer> {
        ReferAdapter() {
            super(Refer.class);
        }

        @Override
        protected Refer fromValue(int value) {
            return Refer.fromValue(value);
        }
    }
}
