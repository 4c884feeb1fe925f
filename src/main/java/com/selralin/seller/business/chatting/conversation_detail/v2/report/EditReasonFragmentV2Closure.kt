/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

internal object EditReasonFragmentV2Closure : Function0<Unit> {
    override fun invoke() {}
}
