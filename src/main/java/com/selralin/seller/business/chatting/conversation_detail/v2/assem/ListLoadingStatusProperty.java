/*
 * Reflective property reference to ConversationDetailState.listLoadingStatus, read by calling get
 * on a state object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class ListLoadingStatusProperty extends PropertyReference1Impl {
    public static final ListLoadingStatusProperty instance = new ListLoadingStatusProperty();

    ListLoadingStatusProperty() {
        // The signature string names the getter and its MessageListLoadingStatus return type, and
        // must stay in step with the state class if that field is renamed or retyped.
        super(ConversationDetailState.class, "listLoadingStatus", "getListLoadingStatus()Lcom/selralin/seller/business/pigeon/service/model/MessageListLoadingStatus;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ConversationDetailState) obj).getListLoadingStatus();
    }
}
