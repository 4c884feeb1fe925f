/*
 * Deferred log text for the top page taken from the resume page, where a null page prints as
 * "null".
 */
package com.bytedance.android.btm.impl

import kotlin.jvm.functions.Function0

class ResumePageLogMessage(private val page: Any?) : Function0<Any> {
    override fun invoke(): Any {
        return "Get top page from resume page: ${page}"
    }
}
