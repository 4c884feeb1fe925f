/*
 * Deferred log text for the top page taken from pause info, where a null page prints as "null".
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

class PausePageLogMessage(private val page: Any?) : Function0<Any> {
    override fun invoke(): Any {
        return "Get top page from pause info: $page"
    }
}
