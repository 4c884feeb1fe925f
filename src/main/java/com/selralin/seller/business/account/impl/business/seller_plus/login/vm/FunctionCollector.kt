/*
 * Adapts a suspending lambda into a FlowCollector, handing every emitted value, including null,
 * straight to action.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.vm

import kotlinx.coroutines.flow.FlowCollector

class FunctionCollector(
    val action: suspend (value: Any?) -> Unit,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        action.invoke(value)
    }
}
