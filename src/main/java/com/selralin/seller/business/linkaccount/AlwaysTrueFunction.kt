/*
 * Stateless zero-argument function that returns true on every call, with INSTANCE as one shared
 * object.
 */
package com.selralin.seller.business.linkaccount

import kotlin.jvm.internal.Lambda

internal class AlwaysTrueFunction : Lambda<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }

    companion object {
        val INSTANCE = AlwaysTrueFunction()
    }

}
