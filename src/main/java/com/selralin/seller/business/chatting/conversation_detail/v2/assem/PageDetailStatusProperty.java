/*
 * Property reference to ConversationDetailState.pageStatus, so a caller can read the page's
 * DetailStatus from a state object through get.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem;

import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailState;

import kotlin.jvm.internal.PropertyReference1Impl;

final class PageDetailStatusProperty extends PropertyReference1Impl {
    public static final PageDetailStatusProperty instance = new PageDetailStatusProperty();

    PageDetailStatusProperty() {
        super(ConversationDetailState.class, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0);
    }

    @Override
    public Object get(Object obj) {
        // The cast is unchecked, so passing anything other than a ConversationDetailState raises
        // ClassCastException.
        return ((ConversationDetailState) obj).getPageStatus();
    }
}
