/*
 * A Kotlin property reference to QuickReplyGroupState.quickReplyGroupData: get casts its argument
 * to QuickReplyGroupState and returns that getter's value, and all callers share the one INSTANCE.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply;

import kotlin.jvm.internal.PropertyReference1Impl;

final class QuickReplyGroupDataProperty extends PropertyReference1Impl {
    QuickReplyGroupDataProperty() {
        super(QuickReplyGroupState.class, "quickReplyGroupData", "getQuickReplyGroupData()Lcom/selralin/seller/business/pigeon/service/QuickReplyGroupData;", 0);
    }

    @Override
    public Object get(Object p) {
        return ((QuickReplyGroupState) p).getQuickReplyGroupData();
    }

    public static final QuickReplyGroupDataProperty INSTANCE = new QuickReplyGroupDataProperty();
}
