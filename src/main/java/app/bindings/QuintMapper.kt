/*
 * Reads five ViewState properties through their reflection handles and returns their current
 * values as a Quint in constructor order.
 */
package app.bindings

import com.bytedance.assem.arch.viewModel.ViewState
import kotlin.reflect.KProperty1
import assem.viewmodel.Quint

internal class QuintMapper(
    private val first: KProperty1<ViewState, *>,
    private val second: KProperty1<ViewState, *>,
    private val third: KProperty1<ViewState, *>,
    private val fourth: KProperty1<ViewState, *>,
    private val fifth: KProperty1<ViewState, *>
) : (ViewState) -> Quint<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Each property is read once, first to fifth, from the same state instance before the tuple is
     * built.
     */
    override fun invoke(state: ViewState): Quint<Any?, Any?, Any?, Any?, Any?> {
        val va = first.get(state)
        val vb = second.get(state)
        val vc = third.get(state)
        val vd = fourth.get(state)
        val ve = fifth.get(state)
        return Quint(va, vb, vc, vd, ve)
    }
}
