package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of the category a user files a conversation under (its conversation_setting
 * row's category; 0 or none counts as primary).
 */
public enum UserSetConversationCategory implements WireEnum {
    USER_SET_CONVERSATION_CATEGORY_PRIMARY(1);

    public static final ProtoAdapter<UserSetConversationCategory> ADAPTER = new CategoryAdapter();
    private final int value;

    UserSetConversationCategory(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static UserSetConversationCategory fromValue(int value) {
        for (UserSetConversationCategory item : values()) {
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

    private static final class CategoryAdapter extends EnumAdapter<UserSetConversationCategory> {
        CategoryAdapter() {
            super(UserSetConversationCategory.class);
        }

        @Override
        protected UserSetConversationCategory fromValue(int value) {
            return UserSetConversationCategory.fromValue(value);
        }
    }
}
