/*
 * Hands each page result to the attached listener; with no attachment, it is kept as pending state
 * while holding the loader's lock.
 */
package com.bytedance.ies.powerlist.page

internal class PageDataHandler(private val loader: PowerPageLoader) : (PowerPageData) -> Unit {
    override fun invoke(pageData: PowerPageData) {
        // 没有监听者时先缓存数据
        loader.attachment?.let { it.listener(pageData) } ?: synchronized(loader) {
            loader.setPendingState(pageData)
        }
    }
}
