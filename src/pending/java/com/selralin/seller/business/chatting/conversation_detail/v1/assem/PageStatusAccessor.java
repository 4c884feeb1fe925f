/*
 * Acts as a reflective property reference to ConversationDetailState.pageStatus, exposed as one
 * shared instance.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

final class PageStatusAccessor extends kotlin.jvm.internal.PropertyReference1Impl {
    public static final com.selralin.seller.business.chatting.conversation_detail.v1.assem.PageStatusAccessor INSTANCE = new com.selralin.seller.business.chatting.conversation_detail.v1.assem.PageStatusAccessor();

    @Override
    public java.lang.Object a(java.lang.Object obj) {
        // The argument must be a ConversationDetailState; any other type throws
        // ClassCastException.
        return ((com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState) obj).getPageStatus();
    }

    PageStatusAccessor() {
        // The owner, name and getter signature identify the pageStatus property to
        // PropertyReference1Impl.
        super(com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState.class, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0);
    }
}
