package viewlist

import android.view.View
import android.view.ViewGroup

/**
 * Shows [items] in [container] without an adapter: the container's children are replaced by one
 * view per item, made by [create] and filled by [bind] with the item and its position.
 */
fun <T> renderChildViews(
    container: ViewGroup,
    items: List<T>,
    create: (T) -> View,
    bind: (View, T, Int) -> Unit,
) {
    container.removeAllViews()
    items.forEachIndexed { position, item ->
        val view = create(item)
        bind(view, item, position)
        container.addView(view)
    }
}
