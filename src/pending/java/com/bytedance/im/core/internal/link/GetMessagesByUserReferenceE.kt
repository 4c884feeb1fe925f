/*
 * Bound adapter that exposes the three-parameter IMUseCaseCenter.getMessagesByUser to callers as a
 * Function2 of two ints returning Unit.
 */
package com.bytedance.im.core.internal.link

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Reference to [IMUseCaseCenter.getMessagesByUser] taking two ints; the map argument keeps its default.
 */
internal class GetMessagesByUserReferenceE(
    receiver: Any,
) : AdaptedFunctionReference(
    2,
    receiver,
    IMUseCaseCenter::class.java,
    "getMessagesByUser",
    "getMessagesByUser(IILjava/util/Map;)V",
    0
),
    Function2<Int, Int, Unit> {
    private val center: IMUseCaseCenter
        get() {
            // The receiver is cast on every access, so a wrong receiver type fails only when
            // invoke runs.
            return receiver as IMUseCaseCenter
        }

    fun invokeGetMessagesByUser(p1: Int, p2: Int) {
        val center = center
        center.getMessagesByUser(p1, p2)
    }

    override fun invoke(p1: Int, p2: Int) {
        invokeGetMessagesByUser(p1, p2)
    }
}
