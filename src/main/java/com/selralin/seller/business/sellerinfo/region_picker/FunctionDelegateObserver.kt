/*
 * Adapts a one-argument Kotlin function into an Observer that passes each onChanged value straight
 * to that function.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionDelegateObserver<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {
    override fun onChanged(update: T) {
        function.invoke(update)
    }

    /**
     * Two adapters are equal when both are Observer FunctionAdapters wrapping the same function,
     * so separate wrappers of one function compare equal and hash alike.
     */
    override fun equals(
        other: Any?
    ): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
