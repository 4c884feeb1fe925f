package app.btm.prop

import app.btm.page.PageRecorder
import com.bytedance.android.btm.api.PageProp

/** Whether an object is a BTM page (one that registered its page info with PageRecorder), and its props. */
object PagePropProvider {
    fun isPage(page: Any): Boolean = PageRecorder.hasPageInfoStack(page)

    /** The page's props (its btm, whether it is tracked on its own), as its stack keeps them. */
    fun getPageProp(page: Any?): PageProp? = PageRecorder.getPageInfoStack(page)?.pageProp

    fun hasPageProp(page: Any?): Boolean = getPageProp(page) != null
}
