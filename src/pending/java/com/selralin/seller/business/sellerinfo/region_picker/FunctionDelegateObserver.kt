package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionDelegateObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(update: Any?) {
        function.invoke(update)
    }

    /**
     * Equality compares wrapped functions, so two observers over one function match, letting
     * removeObserver find the earlier registration.
     */
    override fun equals(
        other: Any?
    ): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == (other as FunctionAdapter).functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    /**
     * Hash follows the wrapped function to stay consistent with equals.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
