package com.selralin.seller.business.account.impl.business.code;

import i.d0.d.v;

/**
 * Property reference to the entered code in SendCodeState, used to watch changes to it.
 */
final class SendCodeFragment$CodeProperty extends v {
    public static final SendCodeFragment$CodeProperty INSTANCE = new SendCodeFragment$CodeProperty();

    @Override
    public Object get(Object obj) {
        return ((SendCodeState) obj).getCode();
    }

    SendCodeFragment$CodeProperty() {
        super(SendCodeState.class, "code", "getCode()Ljava/lang/String;", 0);
    }
}
