/*
 * Property reference to SendCodeState.code; get casts the receiver to SendCodeState, so any other
 * receiver throws ClassCastException.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import kotlin.jvm.internal.PropertyReference1Impl

import account.verify2.SendCodeState

internal object CodeReference : PropertyReference1Impl(SendCodeState::class.java, "code", "getCode()Ljava/lang/String;", 0) {
    public override fun get(o: Any?): Any? = (o as SendCodeState).code

}
