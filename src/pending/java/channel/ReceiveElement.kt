/*
 * Queue node holding one element and a suspended continuation. getPollResult hands out the
 * element, complete resumes the continuation, and a closed channel resumes it with the send
 * exception.
 */
package channel

import kotlinx.coroutines.internal.l_2.c_2
import kotlinx.coroutines.internal.x_2
import kotlinx.coroutines.p_2
import kotlinx.coroutines.r_2
import kotlinx.coroutines.t0_2

open class ReceiveElement<E>( private val element: E, @JvmField val continuation: p_2<Unit>,) :
    SendOperation() {
    override fun complete() {
        continuation.w(r_2.a)
    }

    override fun getPollResult(): E {
        return element
    }

    override fun resumeWithClosed(closed: ClosedElement<*>) {
        continuation.resumeWith(Result.failure(closed.sendException()))
    }

    override fun tryResume(otherOp: c_2?): x_2? {
        // A null from the continuation makes this return null without touching otherOp.
        continuation.x(Unit, otherOp?.c) ?: return null
        otherOp?.d()
        return r_2.a
    }

    override fun toString(): String = "${t0_2.a(this)}@${t0_2.b(this)}(${getPollResult()})"
}
