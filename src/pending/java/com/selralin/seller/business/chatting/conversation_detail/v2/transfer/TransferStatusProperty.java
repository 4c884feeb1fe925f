/*
 * A property reference on TransferViewState named transferStatus, whose getter returns a
 * TransferStatus. get casts its argument to TransferViewState and returns what its method b
 * yields.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import kotlin.jvm.internal.PropertyReference1Impl;

final class TransferStatusProperty extends PropertyReference1Impl {
    public static final TransferStatusProperty INSTANCE = new TransferStatusProperty();

    TransferStatusProperty() {
        super(TransferViewState.class, "transferStatus", "getTransferStatus()Lcom/selralin/seller/business/chatting/conversation_detail/model/transfer/TransferStatus;", 0);
    }

    @Override
    public Object get(Object obj) {
        // The cast fails with ClassCastException for any other receiver type.
        return ((TransferViewState) obj).b();
    }
}
