package listutil

import com.bytedance.ies.powerlist.PowerListState

/** Hands an item list to a PowerList's state, for callers that name the state as an argument. */
object ListController {
    fun <T> submitList(state: PowerListState<T>, items: List<T>) = state.submitList(items)

    fun <T> setItems(state: PowerListState<T>, items: List<T>) = state.setItems(items)

    fun <T> replaceItems(state: PowerListState<T>, items: List<T>) = state.replaceItems(items)
}
