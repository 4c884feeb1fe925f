package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Reads loadingStatus from ZenriTo; used as a property reference when subscribing to that
 * field.
 */
final class LoadingStatusProperty extends PropertyReference1Impl {
    public static final LoadingStatusProperty instance = new LoadingStatusProperty();

    LoadingStatusProperty() {
        super(ZenriTo.class, "loadingStatus", "getLoadingStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v2/assem/MessageListStatus;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ZenriTo) obj).getLoadingStatus();
    }
}
