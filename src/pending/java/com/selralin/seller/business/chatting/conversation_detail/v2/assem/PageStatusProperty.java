/*
 * Property reference for pageStatus on the v2 ConversationDetailState, read through get. It has
 * the same name and getter signature as PageDetailStatusProperty but targets the v2 state class.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.selralin.seller.business.chatting.conversation_detail.v2.ConversationDetailState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class PageStatusProperty extends PropertyReference1Impl {
    public static final PageStatusProperty instance = new PageStatusProperty();

    PageStatusProperty() {
        super(ConversationDetailState.class, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((ConversationDetailState) obj).getPageStatus();
    }
}
