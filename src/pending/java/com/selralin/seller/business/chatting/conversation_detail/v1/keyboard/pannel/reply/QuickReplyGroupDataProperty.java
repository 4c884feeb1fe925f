/*
 * Kotlin property reference to quickReplyGroupData on QuickReplyGroupHolder. get() reads the
 * property from whatever receiver it is given.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import kotlin.jvm.internal.PropertyReference1Impl;

final class QuickReplyGroupDataProperty extends PropertyReference1Impl {
    public static final QuickReplyGroupDataProperty INSTANCE = new QuickReplyGroupDataProperty();

    QuickReplyGroupDataProperty() {
        // The arguments are the owning class, the property name, its JVM getter signature and a
        // flags value of 0.
        super(QuickReplyGroupHolder.class, "quickReplyGroupData", "getQuickReplyGroupData()Lcom/selralin/seller/business/pigeon/service/QuickReplyGroupData;", 0);
    }

    @Override
    public Object get(Object obj) {
        // A receiver of any other type fails with ClassCastException; a null receiver fails with
        // NullPointerException.
        return ((QuickReplyGroupHolder) obj).getQuickReplyGroupData();
    }
}
