/*
 * Supplies a constant log message for a failure while getting the top page.
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

object TopPageErrorMessage : Function0<Any> {
    override fun invoke(): Any {
        return "Get top page occur error!!!"
    }
}
