/*
 * Reflective reference to SendCodeState's code property, read through getCode; get throws
 * ClassCastException if given an object that is not a SendCodeState.
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.internal.PropertyReference1Impl;

final class SendCodeFragment$CodeProperty extends PropertyReference1Impl {
    public static final SendCodeFragment$CodeProperty INSTANCE = new SendCodeFragment$CodeProperty();

    @Override
    public Object get(Object obj) {
        return ((SendCodeState) obj).getCode();
    }

    SendCodeFragment$CodeProperty() {
        super(SendCodeState.class, "code", "getCode()Ljava/lang/String;", 0);
    }
}
