/*
 * Exposes a Kotlin function from ViewState to R as a Mapper, forwarding apply straight to invoke.
 */
package app.bindings

import com.bytedance.assem.arch.viewModel.ViewState
import functions.Mapper

class FunctionAdapter<T, R>(
    private val function: Function1<ViewState, R>
) : Mapper<ViewState, R> {
    override fun apply(viewState: ViewState): R = function.invoke(viewState)
}
