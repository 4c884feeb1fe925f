package views

import android.view.View
import android.view.ViewGroup

/**
 * Shows one child of [container] per item, in the items' order: the children already there are
 * reused, [create] makes the missing ones, the ones left over are removed, and [bind] fills each.
 */
fun <T, V : View> bindItems(container: ViewGroup, items: List<T>, create: () -> V, bind: V.(T, Int) -> Unit) {
    while (container.childCount > items.size) container.removeViewAt(container.childCount - 1)
    items.forEachIndexed { index, item ->
        @Suppress("UNCHECKED_CAST")
        val view = (container.getChildAt(index) as? V) ?: create().also { container.addView(it) }
        view.bind(item, index)
    }
}
