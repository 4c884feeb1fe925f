/*
 * Reference to the loginState getter of SendCodeState, exposed as one shared INSTANCE.
 */
package com.selralin.seller.business.account.impl.business.code;

import kotlin.jvm.internal.PropertyReference1Impl;

/**
 * Property reference to loginState, an Async that holds the login request status.
 */
final class SendCodeFragment$LoginStateProperty extends PropertyReference1Impl {
    public static final SendCodeFragment$LoginStateProperty INSTANCE = new SendCodeFragment$LoginStateProperty();

    @Override
    public Object get(Object obj) {
        return ((SendCodeState) obj).getLoginState();
    }

    SendCodeFragment$LoginStateProperty() {
        // Name and JVM descriptor must match the getter, since Kotlin reflection on this reference
        // reads them.
        super(SendCodeState.class, "loginState", "getLoginState()Lcom/bytedance/assem/arch/extensions/Async;", 0);
    }
}
