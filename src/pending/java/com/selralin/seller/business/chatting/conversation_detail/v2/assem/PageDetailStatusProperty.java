package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState;

import q.g.b.z_2;

/**
 * Reads pageStatus from ConversationDetailState; it reads the same field as PageStatusProperty.
 */
final class PageDetailStatusProperty extends z_2 {
    public static final PageDetailStatusProperty instance = new PageDetailStatusProperty();

    PageDetailStatusProperty() {
        super(ConversationDetailState.class, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0);
    }

    @Override
    public Object a(Object obj) {
        return ((ConversationDetailState) obj).getPageStatus();
    }
}
