/*
 * Property reference to LinkedAccountState.linkedDataList, letting callers select that list from a
 * state object through a shared INSTANCE.
 */
package com.selralin.seller.business.linkaccount

import kotlin.jvm.internal.PropertyReference1Impl

internal class LinkedDataListGetter : PropertyReference1Impl(LinkedAccountState::class.java,
        "linkedDataList",
        "getLinkedDataList()Ljava/util/List;",
        0) {
    override fun get(receiver: Any?): Any? {
        // Receiver must be a LinkedAccountState; null or any other type throws on the cast.
        return (receiver as LinkedAccountState).linkedDataList
    }

    companion object {
        val INSTANCE = LinkedDataListGetter()
    }
}
