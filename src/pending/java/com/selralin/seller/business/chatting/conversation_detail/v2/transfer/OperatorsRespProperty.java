/*
 * A property reference on TransferViewState named operatorsResp, whose getter signature returns a
 * RespWrapper. get casts the receiver to TransferViewState and returns the result of its method a.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.transfer;

import kotlin.jvm.internal.PropertyReference1Impl;

final class OperatorsRespProperty extends PropertyReference1Impl {
    public static final OperatorsRespProperty INSTANCE = new OperatorsRespProperty();

    OperatorsRespProperty() {
        super(TransferViewState.class, "operatorsResp", "getOperatorsResp()Lcom/selralin/seller/business/pigeon/service/model/RespWrapper;", 0);
    }

    @Override
    public Object get(Object obj) {
        // A receiver that is not a TransferViewState fails with ClassCastException.
        return ((TransferViewState) obj).a();
    }
}
