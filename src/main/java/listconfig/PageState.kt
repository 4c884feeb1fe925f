package listconfig

import com.bytedance.ies.powerlist.PowerCell

/**
 * How a PowerList pages (setListConfig): whether it loads the next page near its end, how many rows
 * before the end it starts to, and the footer cell that shows where the next page stands.
 */
class PageState {
    var loadMore = false
        private set
    var preload = 0
        private set
    var footer: Class<out PowerCell<*>>? = null
        private set

    fun enableLoadMore(enable: Boolean) = apply { loadMore = enable }

    fun preloadCount(count: Int) = apply { preload = count }

    fun footerCell(cell: Class<out PowerCell<*>>) = apply { footer = cell }
}
