package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import q.g.b.z_2;

/**
 * Reads loadingStatus from ZenriTo; used as a property reference when subscribing to that
 * field.
 */
final class LoadingStatusProperty extends z_2 {
    public static final LoadingStatusProperty instance = new LoadingStatusProperty();

    LoadingStatusProperty() {
        super(ZenriTo.class, "loadingStatus", "getLoadingStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v2/assem/MessageListStatus;", 0);
    }

    @Override
    public Object a(Object obj) {
        return ((ZenriTo) obj).getLoadingStatus();
    }
}
