/*
 * Property reference to LinkedAccountState.status, letting callers select that status from a state
 * object through a shared INSTANCE.
 */
package com.selralin.seller.business.linkaccount

import kotlin.jvm.internal.PropertyReference1Impl

internal class StatusGetter : PropertyReference1Impl(LinkedAccountState::class.java,
        "status",
        "getStatus()Lcom/selralin/seller/business/linkaccount/Status;",
        0) {
    override fun get(receiver: Any?): Any? {
        // Receiver must be a LinkedAccountState; null or any other type throws on the cast.
        return (receiver as LinkedAccountState).status
    }

    companion object {
        val INSTANCE = StatusGetter()
    }
}
