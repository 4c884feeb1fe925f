package com.bytedance.android.btm.impl

import com.selralin.seller.R

/** The view tags that the page tracking puts on an activity's decor view. */
object PageCommon {
    /** The schema that an unknown page loaded. */
    val INDEX_PAGE_SCHEMA: Int = R.id.btm_page_schema
}
