package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of the order a conversation list is paged in: the numbers ConversationOrder sends with a query (0 newest first, 1 oldest first).
 */
public enum ConversationListDirection implements WireEnum {
    CONVERSATION_DESC(0),
    CONVERSATION_ASC(1);

    public static final ProtoAdapter<ConversationListDirection> ADAPTER = new ConversationListDirectionAdapter();
    private final int value;

    ConversationListDirection(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static ConversationListDirection fromValue(int value) {
        for (ConversationListDirection item : values()) {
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

    private static final class ConversationListDirectionAdapter extends EnumAdapter<ConversationListDirection> {
        ConversationListDirectionAdapter() {
            super(ConversationListDirection.class);
        }

        @Override
        protected ConversationListDirection fromValue(int value) {
            return ConversationListDirection.fromValue(value);
        }
    }
}
