/*
 * Acts as a reflective property reference to ConversationDetailState.listLoadingStatus; the single
 * shared instance reads that property from a state object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

final class ListLoadingStatusAccessor extends kotlin.jvm.internal.PropertyReference1Impl {
    public static final com.selralin.seller.business.chatting.conversation_detail.v1.assem.ListLoadingStatusAccessor INSTANCE = new com.selralin.seller.business.chatting.conversation_detail.v1.assem.ListLoadingStatusAccessor();

    @Override
    public java.lang.Object a(java.lang.Object obj) {
        // An argument that is not a ConversationDetailState throws ClassCastException.
        return ((com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState) obj).getListLoadingStatus();
    }

    ListLoadingStatusAccessor() {
        // The owner class, property name and getter JVM signature are passed to
        // PropertyReference1Impl and must match the real getter for reflective use.
        super(com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState.class, "listLoadingStatus", "getListLoadingStatus()Lcom/selralin/seller/business/pigeon/service/model/MessageListLoadingStatus;", 0);
    }
}
