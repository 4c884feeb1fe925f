/*
 * Property reference to the Int SendCodeState.countDown; get casts its receiver, so other receiver
 * types throw ClassCastException.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import kotlin.jvm.internal.PropertyReference1Impl
import account.verify2.SendCodeState

internal object CountDownProperty :
    PropertyReference1Impl(SendCodeState::class.java, "countDown", "getCountDown()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as SendCodeState).countDown
}
