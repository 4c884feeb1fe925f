package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.rich;

import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to ChatKeyboardState.richImages; keep the descriptor in step with the getter's
 * List return type.
 */
final class RichImagesReference extends PropertyReference1Impl {
    public static final RichImagesReference instance;
    
    static {
        instance = new RichImagesReference();
    }
    
    RichImagesReference() {
        super(ChatKeyboardState.class, "richImages", "getRichImages()Ljava/util/List;", 0);
    }
    
    @Override
    public Object get(final Object o) {
        return ((ChatKeyboardState)o).getRichImages();
    }
}
