/*
 * Maps two business IDs to their protobuf integer values 1 and 2. ADAPTER turns wire integers back
 * into constants by delegating to fromValue, and getValue supplies the integer when encoding.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BusinessID implements WireEnum {
    TIKTOK_SOCIAL_IM(1),
    TIKTOK_SHOP_IM(2);
    
    public static final ProtoAdapter<BusinessID> ADAPTER = new BusinessIDAdapter();
    private final int value;

    private BusinessID(int value) {
        this.value = value;
    }

    /**
     * Any value other than 1 or 2 returns null rather than throwing, so callers and the adapter
     * receive null for unknown IDs.
     */
    public static BusinessID fromValue(int value) {
        if (value == 1) {
            return TIKTOK_SOCIAL_IM;
        }
        if (value != 2) {
            return null;
        }
        return TIKTOK_SHOP_IM;
    }

    public int getValue() {
        return this.value;
    }

    private static final class BusinessIDAdapter extends EnumAdapter<BusinessID> {
        BusinessIDAdapter() {
            super(BusinessID.class);
        }

        @Override
        protected BusinessID fromValue(int value) {
            return BusinessID.fromValue(value);
        }
    }
}
