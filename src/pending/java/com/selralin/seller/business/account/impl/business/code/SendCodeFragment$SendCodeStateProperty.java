package com.selralin.seller.business.account.impl.business.code;

import i.d0.d.v;

/**
 * Property reference used to watch SendCodeState.sendCodeState; its name and signature must match
 * the getter.
 */
final class SendCodeFragment$SendCodeStateProperty extends v {
    public static final SendCodeFragment$SendCodeStateProperty INSTANCE = new SendCodeFragment$SendCodeStateProperty();

    @Override
    public Object get(Object obj) {
        return ((SendCodeState) obj).getSendCodeState();
    }

    SendCodeFragment$SendCodeStateProperty() {
        super(SendCodeState.class, "sendCodeState", "getSendCodeState()Lcom/bytedance/assem/arch/extensions/Async;", 0);
    }
}
