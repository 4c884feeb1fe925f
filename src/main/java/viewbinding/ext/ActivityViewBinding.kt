/*
 * Lazily builds a view binding from an activity's root view, found as the only child of the
 * activity's content container.
 */
package viewbinding.ext

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import androidx.core.app.ComponentActivity
import androidx.viewbinding.ViewBinding

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun findRootView(activity: Activity): View {
    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        ?: throw IllegalStateException("Activity has no content view")
    // Zero or several children throw, since the root would be ambiguous.
    return when (contentView.childCount) {
        0 -> throw IllegalStateException("Content view has no children. Provide root view explicitly")
        1 -> contentView.getChildAt(0)
        else -> throw IllegalStateException("More than one child view found in Activity content view")
    }
}

fun <VB : ViewBinding> ComponentActivity.activityViewBinding(bind: (View) -> VB): Lazy<VB> =
    lazy(LazyThreadSafetyMode.NONE) {
        bind(findRootView(this))
    }
