/*
 * Shared helpers for finding the Activity behind a Context, detecting the main thread, removing
 * items from mutable collections while iterating, building a creating spec from a Context's
 * orientation, and walking a ViewCreator tree depth-first.
 */
package app.runtime

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Looper
import view.preload.ActivityHolder
import view.preload.CreatingSpecs
import viewbuilder.ViewBuilder
import views.ViewCreator

/**
 * Follows the baseContext chain recursively until it reaches an Activity or an ActivityHolder. It
 * returns null when a wrapper's baseContext is null or when it meets a Context that is neither.
 */
fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    is ActivityHolder -> this.activity
    is ContextWrapper -> baseContext?.activity()
    else -> null
}

internal fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * Removing through the iterator is what allows deleting during the loop. Only the first match is
 * removed and returned, later matches stay, and null means nothing matched.
 */
internal inline fun <E> MutableIterable<E>.removeFirstIf(filter: (E) -> Boolean): E? {
    val iterator = iterator()
    for (elem in iterator) {
        if (filter.invoke(elem)) {
            iterator.remove()
            return elem
        }
    }
    return null
}

// Removes the first match of primaryFilter, falling back to secondaryFilter when nothing matched.
internal inline fun <E> MutableIterable<E>.removeFirstIf(
    primaryFilter: (E) -> Boolean,
    secondaryFilter: (E) -> Boolean
): E? {
    return removeFirstIf(primaryFilter) ?: removeFirstIf(secondaryFilter)
}

/**
 * Unlike removeFirstIf, this removes every match, calling onRemove for each one right after it
 * leaves the collection.
 */
internal inline fun <E> MutableIterable<E>.removeIf(
    filter: (E) -> Boolean,
    onRemove: (E) -> Unit
) {
    val iterator = iterator()
    while (iterator.hasNext()) {
        val elem = iterator.next()
        val shouldRemove = filter.invoke(elem)
        if (shouldRemove) {
            iterator.remove()
            onRemove.invoke(elem)
        }
    }
}

internal fun Context.toCreatingSpec(): ViewBuilder.SpecBuilder.CreatorSpec {
    // Portrait is used when resources or its configuration is null.
    val orientation = resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
    return CreatingSpecs.CreatingSpecBuilder()
        .setOrientation(orientation)
        .build()
}

/**
 * Collects the nodes in pre-order. For a root A with children B (which has child C) and D, the
 * result is A, B, C, D.
 */
internal fun ViewCreator.toDFSList(): List<ViewCreator> {
    return mutableListOf<ViewCreator>().apply {
        traversalDFS { viewCreator ->
            add(viewCreator)
        }
    }
}

// Pre-order depth-first walk over the creator and all of its descendants.
internal fun ViewCreator.traversalDFS(action: (ViewCreator) -> Unit) {
    fun visitDFS(rootViewCreator: ViewCreator) {
        action.invoke(rootViewCreator)
        // A null children list makes the node a leaf. The recursion goes as deep as the tree does.
        rootViewCreator.children?.forEach { child ->
            visitDFS(child)
        }
    }
    visitDFS(this)
}
