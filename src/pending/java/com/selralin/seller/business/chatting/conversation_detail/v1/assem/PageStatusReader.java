/*
 * Acts as a reflective property reference to ConversationDetailState.pageStatus, matching
 * PageStatusAccessor in owner, name and signature.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

final class PageStatusReader extends kotlin.jvm.internal.PropertyReference1Impl {
    public static final com.selralin.seller.business.chatting.conversation_detail.v1.assem.PageStatusReader INSTANCE = new com.selralin.seller.business.chatting.conversation_detail.v1.assem.PageStatusReader();

    @Override
    public java.lang.Object a(java.lang.Object obj) {
        // Casting to ConversationDetailState fails with ClassCastException for any other argument
        // type.
        return ((com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState) obj).getPageStatus();
    }

    PageStatusReader() {
        // The same three values as in PageStatusAccessor, so both references describe the same
        // property.
        super(com.selralin.seller.business.chatting.conversation_detail.v1.ConversationDetailState.class, "pageStatus", "getPageStatus()Lcom/selralin/seller/business/pigeon/service/model/DetailStatus;", 0);
    }
}
