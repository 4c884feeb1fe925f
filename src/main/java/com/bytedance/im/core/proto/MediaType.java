package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * Wire proto enum of the kinds of media a message carries; an image is the default.
 */
public enum MediaType implements WireEnum {
    IMG(0),
    VIDEO(1),
    AUDIO(2);

    public static final ProtoAdapter<MediaType> ADAPTER = new MediaTypeAdapter();
    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    /**
     * An unknown number gives null.
     */
    public static MediaType fromValue(int value) {
        for (MediaType item : values()) {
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

    private static final class MediaTypeAdapter extends EnumAdapter<MediaType> {
        MediaTypeAdapter() {
            super(MediaType.class);
        }

        @Override
        protected MediaType fromValue(int value) {
            return MediaType.fromValue(value);
        }
    }
}
