package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState;

import q.g.b.z_2;

/**
 * Reads pageStatus from ConversationDetailState; the name and getter signature passed to super
 * must match the real getter.
 */
final class PageStatusProperty extends z_2 {
    public static final PageStatusProperty instance = new PageStatusProperty();

    PageStatusProperty() {
        super(ConversationDetailState.class, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0);
    }

    @Override
    public Object a(Object obj) {
        return ((ConversationDetailState) obj).getPageStatus();
    }
}
