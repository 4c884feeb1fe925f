/*
 * Property reference to SendCodeState.loginState, typed Async by its JVM signature; get casts the
 * receiver to SendCodeState and reads the property.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import kotlin.jvm.internal.PropertyReference1Impl

import account.verify2.SendCodeState

internal object LoginStateReference : PropertyReference1Impl(SendCodeState::class.java, "loginState", "getLoginState()Lcom/bytedance/assem/arch/extensions/Async;", 0) {
    public override fun get(o: Any?): Any? = (o as SendCodeState).loginState

}
