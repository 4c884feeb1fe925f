/*
 * Reads four ViewState properties through their reflection handles and packs their current values,
 * in constructor order, into a Quad, so the mapper works as a state-to-tuple function.
 */
package app.bindings

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.reflect.KProperty1
import assem.viewmodel.Quad

internal class QuadMapper(
    private val first: KProperty1<ViewState, *>,
    private val second: KProperty1<ViewState, *>,
    private val third: KProperty1<ViewState, *>,
    private val fourth: KProperty1<ViewState, *>
) : (ViewState) -> Quad<Any?, Any?, Any?, Any?> {
    override fun invoke(state: ViewState): Quad<Any?, Any?, Any?, Any?> =
        Quad(first.get(state), second.get(state), third.get(state), fourth.get(state))
}
