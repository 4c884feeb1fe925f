/*
 * Property reference to SendCodeState.countDown; get casts the receiver to SendCodeState and
 * returns the Int boxed as Any.
 */
package com.selralin.seller.business.account.impl.v2.sendcode

import kotlin.jvm.internal.PropertyReference1Impl

import account.verify2.SendCodeState

internal object CountDownReference : PropertyReference1Impl(SendCodeState::class.java, "countDown", "getCountDown()I", 0) {
    public override fun get(o: Any?): Any? = (o as SendCodeState).countDown

}
