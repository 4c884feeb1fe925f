/*
 * Page information with a fixed category and optional page names; only categoryName can be changed
 * after construction.
 */
package app.page.model

import assem.viewmodel.PageInfo2

/**
 * @param categoryName category_name 值，创建后可修改
 */
class AlbeDorInfo(
    var categoryName: String = "",
    val category: Long,
    val pageName: String? = null,
    val prevPageName: String? = null
) : PageInfo2 {
    companion object
}
