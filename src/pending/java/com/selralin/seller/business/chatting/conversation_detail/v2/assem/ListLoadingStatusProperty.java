package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState;

import q.g.b.z_2;

/**
 * Reads listLoadingStatus from ConversationDetailState, a status separate from pageStatus.
 */
final class ListLoadingStatusProperty extends z_2 {
    public static final ListLoadingStatusProperty instance = new ListLoadingStatusProperty();

    ListLoadingStatusProperty() {
        super(ConversationDetailState.class, "listLoadingStatus", "getListLoadingStatus()Lcom/selralin/seller/business/pigeon/service/model/MessageListLoadingStatus;", 0);
    }

    @Override
    public Object a(Object obj) {
        return ((ConversationDetailState) obj).getListLoadingStatus();
    }
}
