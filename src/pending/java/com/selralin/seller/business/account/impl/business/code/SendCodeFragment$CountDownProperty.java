/*
 * Reflective reference to SendCodeState's countDown property; get boxes the int result into an
 * Integer because the property interface returns Object, e.g. 30 becomes Integer 30.
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.internal.PropertyReference1Impl;

final class SendCodeFragment$CountDownProperty extends PropertyReference1Impl {
    public static final SendCodeFragment$CountDownProperty INSTANCE = new SendCodeFragment$CountDownProperty();

    @Override
    public Object get(Object obj) {
        return Integer.valueOf(((SendCodeState) obj).getCountDown());
    }

    SendCodeFragment$CountDownProperty() {
        super(SendCodeState.class, "countDown", "getCountDown()I", 0);
    }
}
