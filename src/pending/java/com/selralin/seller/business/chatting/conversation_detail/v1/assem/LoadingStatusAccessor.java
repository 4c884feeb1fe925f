/*
 * Acts as a reflective property reference to MessageListState.loadingStatus; the single shared
 * instance reads that property from a list state.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem;

final class LoadingStatusAccessor extends kotlin.jvm.internal.PropertyReference1Impl {
    public static final com.selralin.seller.business.chatting.conversation_detail.v1.assem.LoadingStatusAccessor INSTANCE = new com.selralin.seller.business.chatting.conversation_detail.v1.assem.LoadingStatusAccessor();

    @Override
    public java.lang.Object a(java.lang.Object obj) {
        // An argument that is not a MessageListState causes a ClassCastException.
        return ((com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListState) obj).getLoadingStatus();
    }

    LoadingStatusAccessor() {
        // The property name and getter signature given here must match MessageListState for
        // reflection to resolve.
        super(com.selralin.seller.business.chatting.conversation_detail.v1.assem.MessageListState.class, "loadingStatus", "getLoadingStatus()Lcom/selralin/seller/business/chatting/conversation_detail/v1/assem/MessageListStatus;", 0);
    }
}
