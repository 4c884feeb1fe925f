/*
 * Backs a Kotlin property reference whose get casts its argument to KeyboardState and returns
 * getRichImages, with one shared INSTANCE for every caller.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference used to select only richImages from KeyboardState.
 */
final class RichImagesGetter extends PropertyReference1Impl {
    public static final RichImagesGetter INSTANCE = new RichImagesGetter();

    RichImagesGetter() {
        // The descriptor names java.util.List, matching the getter's erased return type.
        super(KeyboardState.class, "richImages", "getRichImages()Ljava/util/List;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((KeyboardState) obj).getRichImages();
    }
}
