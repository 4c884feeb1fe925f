package com.bytedance.im.core.proto.status_message;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of when a server-requested reset of all messages runs: at the next cold start, or
 * at once; Unknown is the default a RefreshAllMessageValue carries.
 */
public enum RefreshAllMessagesResetType implements WireEnum {
    Unknown(0),
    ColdStart(1),
    AtOnce(2);

    public static final ProtoAdapter<RefreshAllMessagesResetType> ADAPTER = new RefreshAllMessagesResetTypeAdapter();
    private final int value;

    RefreshAllMessagesResetType(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static RefreshAllMessagesResetType fromValue(int value) {
        for (RefreshAllMessagesResetType type : values()) {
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

    private static final class RefreshAllMessagesResetTypeAdapter extends EnumAdapter<RefreshAllMessagesResetType> {
        RefreshAllMessagesResetTypeAdapter() {
            super(RefreshAllMessagesResetType.class);
        }

        @Override
        protected RefreshAllMessagesResetType fromValue(int value) {
            return RefreshAllMessagesResetType.fromValue(value);
        }
    }
}
