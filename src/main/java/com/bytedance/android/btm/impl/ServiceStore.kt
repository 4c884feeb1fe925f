package com.bytedance.android.btm.impl

import com.selralin.seller.R

/** The view tag keys that the page tracking keeps. */
object ServiceStore {
    /** An activity's views changed since it paused: their btm show ids are to be renewed. */
    val needUpdateTagKey: Int = R.id.btm_need_update
}
