/*
 * Generic holder of a page object and its reporting options, which subclasses bind to one page
 * type. The options stay private, so a caller reads them only through the BtmPageInstance produced
 * by toPageInstance.
 */
package app.page

import java.lang.ref.WeakReference

open class PageInstanceBase<T : Any>(
    private val page: T,
    private val btm: String,
    private val auto: Boolean,
    private val singleton: Boolean,
    private val reuse: Boolean,
    private val sourceBtmToken: String?,
    private val ignoreSystemFirstResume: Boolean
) {
    /**
     * Each call makes a new WeakReference to the page, so the returned record never stops the page
     * from being garbage collected.
     */
    fun toPageInstance(): BtmPageInstance {
        return BtmPageInstance(
                WeakReference(page),
                btm,
                auto,
                singleton,
                reuse,
                sourceBtmToken,
                ignoreSystemFirstResume
        )
    }
}
