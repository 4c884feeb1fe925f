package loading

import com.bytedance.ies.powerlist.data.PowerItem
import com.bytedance.ies.powerlist.page.PageConfig
import com.bytedance.ies.powerlist.page.PowerPageEvent
import diff.DiffableItem

/**
 * The footer row of a paged PowerList: where its next page stands ([current]) and the list's page
 * config, which loads that page. One footer row stands per list, whatever its event.
 */
data class LoadingItem(private val event: PowerPageEvent, private val config: PageConfig?) : PowerItem {

    fun eventHolder(): LoadingItem = this

    fun current(): PowerPageEvent = event

    fun loader(): PageConfig? = config

    override fun hasSameIdentity(other: DiffableItem): Boolean = other is LoadingItem
}
