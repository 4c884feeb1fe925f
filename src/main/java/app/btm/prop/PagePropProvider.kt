package app.btm.prop

import app.btm.page.PageRecorder

/** Whether an object is a BTM page: one that registered its page info with PageRecorder. */
object PagePropProvider {
    fun isPage(page: Any): Boolean = PageRecorder.hasPageInfoStack(page)
}
