/*
 * Property reference to PhoneCodeDataState.data, an Async value; get casts its receiver, so any
 * other receiver type throws ClassCastException.
 */
package com.selralin.seller.business.account.impl.business.info_input.phone

import kotlin.jvm.internal.PropertyReference1Impl
import phonedata.PhoneCodeDataState

internal object DataProperty :
    PropertyReference1Impl(
        PhoneCodeDataState::class.java,
        "data",
        "getData()Lcom/bytedance/assem/arch/extensions/Async;",
        0
    ) {
    override fun get(receiver: Any?): Any? = (receiver as PhoneCodeDataState).data
}
