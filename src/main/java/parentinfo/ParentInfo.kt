package parentinfo

import android.view.ViewGroup

/** What a list row's view keeps of the container it was made for: the container's id and class. */
data class ParentInfo(val parentId: Int, val parentClass: String) {
    companion object {
        fun from(parent: ViewGroup): ParentInfo = ParentInfo(parent.id, parent.javaClass.name)
    }
}
