package sparkutils

import java.util.concurrent.ConcurrentHashMap

/**
 * Where a container navigated to: a container that loads another page in place binds its old id to
 * the new page's, so what is looked up (or released) by the old id reaches the new context.
 */
object ContainerIdMapper {
    private val navigated = ConcurrentHashMap<String, String>()

    fun bind(fromId: String, toId: String) {
        navigated[fromId] = toId
    }

    fun getNavigatedId(containerId: String?): String? = containerId?.let { navigated[it] }

    fun contains(containerId: String?): Boolean = containerId != null && navigated.containsKey(containerId)

    fun map(containerId: String?): String? = getNavigatedId(containerId)
}
