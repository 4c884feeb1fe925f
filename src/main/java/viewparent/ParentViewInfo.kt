package viewparent

import android.view.ViewGroup
import java.lang.ref.WeakReference

/** The container a view holder was created for, kept on the holder's view (weakly, so it never holds the list alive). */
class ParentViewInfo private constructor(parent: ViewGroup) {
    private val parentRef = WeakReference(parent)

    val parent: ViewGroup? get() = parentRef.get()

    companion object {
        @JvmStatic
        fun of(parent: ViewGroup): ParentViewInfo = ParentViewInfo(parent)
    }
}
