/*
 * Holds only compile-time string constants, so each key is inlined where it is used, and changing
 * a value renames that event field everywhere it is read or written.
 */
package com.bytedance.android.btm.impl.constants

/** Keys of the btm_page_show event that a return page's show rewrites. */
object Contants {
    const val EVENT_BTM_ID = "btm_id"
    const val EVENT_BTM_PRE = "btm_pre"
    const val EVENT_BTM_PPRE = "btm_ppre"
    const val EVENT_BTM_STEP = "step"
    /**
     * The origin keys differ from btm_pre, btm_ppre and step, so one event can hold both sets
     * without one overwriting the other.
     */
    const val EVENT_BTM_BACK_PARAM_ORIGIN_PRE = "origin_btm_pre"
    const val EVENT_BTM_BACK_PARAM_ORIGIN_PPRE = "origin_btm_ppre"
    const val EVENT_BTM_BACK_PARAM_ORIGIN_STEP = "origin_step"
    const val EVENT_BTM_BACK_PARAM_ISSEVERAL_STEPBACK = "is_several_step_back"
    const val EVENT_BTM_EXTRA_IS_BACK = "is_back"
}
