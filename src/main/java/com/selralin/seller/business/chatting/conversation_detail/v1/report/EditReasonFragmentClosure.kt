/*
 * Provides a no-argument callback whose invocation has no effect.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

internal object EditReasonFragmentClosure : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
