/*
 * Property reference to the status of a QuickReplyGroupHolder; get casts its argument to that type
 * and returns getStatus(), which lets the fragment's state subscription read the load status from
 * the holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.pannel.reply;

import kotlin.jvm.internal.PropertyReference1Impl;

final class StatusGetter extends PropertyReference1Impl {
    public static final StatusGetter INSTANCE = new StatusGetter();

    StatusGetter() {
        super(QuickReplyGroupHolder.class, "status", "getStatus()Lcom/selralin/seller/business/chatting/setting/model/Status;", 0);
    }

    @Override
    public Object get(Object obj) {
        return ((QuickReplyGroupHolder) obj).getStatus();
    }
}
