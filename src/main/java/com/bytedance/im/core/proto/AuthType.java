package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of how a client request is authorised (CommonRequest.auth_type), by the number the
 * client's options give (IMOptions.offset, 0 by default): by the token the request carries.
 */
public enum AuthType implements WireEnum {
    TOKEN(0);

    public static final ProtoAdapter<AuthType> ADAPTER = new AuthTypeAdapter();
    private final int value;

    AuthType(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static AuthType fromValue(int value) {
        for (AuthType item : values()) {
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

    private static final class AuthTypeAdapter extends EnumAdapter<AuthType> {
        AuthTypeAdapter() {
            super(AuthType.class);
        }

        @Override
        protected AuthType fromValue(int value) {
            return AuthType.fromValue(value);
        }
    }
}
