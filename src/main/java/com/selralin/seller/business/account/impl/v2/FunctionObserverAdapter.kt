/*
 * Wraps a plain function as a lifecycle Observer, passing each changed value straight to that
 * function.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    /**
     * Two adapters are equal when they wrap the same function, so equality-based lookups treat
     * them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Observer<*>) && (other is FunctionAdapter) && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Hashes the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
