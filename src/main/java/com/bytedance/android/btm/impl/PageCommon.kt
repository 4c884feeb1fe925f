package com.bytedance.android.btm.impl

import com.selralin.seller.R

/** The view tags that the page tracking puts on an activity's decor view. */
object PageCommon {
    /**
     * The schema that an unknown page loaded. The key is a resource id of the app (a view tag key
     * must be one): the string that names it, which shifts no other resource id.
     */
    val INDEX_PAGE_SCHEMA: Int = R.string.btm_page_schema
}
