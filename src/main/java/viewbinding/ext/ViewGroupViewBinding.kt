/*
 * Lazily inflates a view binding for a view group, using an inflater from the group's context and
 * by default attaching the inflated layout to the group.
 */
package viewbinding.ext

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

fun <VB : ViewBinding> ViewGroup.inflateBinding(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    attachToParent: Boolean = true
): Lazy<VB> =
    lazy {
        inflateBinding(
            LayoutInflater.from(context),
            inflate,
            this,
            attachToParent
        )
    }

private fun <VB : ViewBinding> ViewGroup.inflateBinding(
    layoutInflater: LayoutInflater,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    viewParent: ViewGroup,
    attachToParent: Boolean
): VB {
    // Without attaching, the parent itself is passed as null too.
    return inflate(layoutInflater, if (attachToParent) viewParent else null, attachToParent)
}
