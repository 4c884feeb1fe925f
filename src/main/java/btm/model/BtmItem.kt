package btm.model

import android.view.View
import app.page.PageParamKey
import com.bytedance.android.btm.api.model.PageFinder

/**
 * One btm (aXXX.bXXX.cXXX.dXXX) to bind to a page: the page is found through [finder] (a view, a
 * fragment, a page), else through the view pager it sits in, else [fallbackPage]. A non-event item
 * is the page's own btm; an event item belongs to a click or other event on the page.
 */
class BtmItem(
    var btm: String,
    val isNonEvent: Boolean = false,
    val finder: PageFinder? = null,
) {
    val view: View? get() = finder?.view

    /** The view pager that shows the page, and the page's position in it. */
    var viewPager: View? = null
    var viewPagerItem: Int = -1

    var fallbackPage: Any? = null

    /** The item is the first btm bound on its page (it enters the page). */
    var isFirstOnPage: Boolean = false

    /** The step of the page it was made on, and that page's id. */
    var step: Int = 0
    var pageId: String? = null

    /** How many page entries the item may be the source of, and the pages (btms) it leads to. */
    var useTimes: Int = 1
    var targetPages: List<String> = emptyList()

    /** The BCM params that go with the item: by biz as unit params of its page, and its description. */
    val unitParams: MutableMap<String, Any?> = LinkedHashMap()
    val extras: MutableMap<String, Any?> = LinkedHashMap()

    /** The page fields that the item's event params take besides its btms. */
    var eventParams: Set<PageParamKey> = emptySet()

    override fun toString(): String = "BtmItem(btm=$btm, isNonEvent=$isNonEvent, step=$step, pageId=$pageId)"
}
