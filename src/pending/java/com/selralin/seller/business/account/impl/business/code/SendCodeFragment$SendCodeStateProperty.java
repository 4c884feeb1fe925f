/*
 * Reflective reference to SendCodeState's sendCodeState property, whose getter returns an Async
 * value; get casts its argument to SendCodeState and throws ClassCastException for any other type.
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.internal.PropertyReference1Impl;

final class SendCodeFragment$SendCodeStateProperty extends PropertyReference1Impl {
    public static final SendCodeFragment$SendCodeStateProperty INSTANCE = new SendCodeFragment$SendCodeStateProperty();

    @Override
    public Object get(Object obj) {
        return ((SendCodeState) obj).getSendCodeState();
    }

    SendCodeFragment$SendCodeStateProperty() {
        super(SendCodeState.class, "sendCodeState", "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;", 0);
    }
}
