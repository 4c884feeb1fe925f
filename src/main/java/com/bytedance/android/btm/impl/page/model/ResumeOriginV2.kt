/*
 * Holds two nullable flags where null means not yet set; reset returns both to null, and toString
 * prints them.
 */
package com.bytedance.android.btm.impl.page.model

class ResumeOriginV2 {
    var fromBackground: Boolean? = null
    var reCreate: Boolean? = null
    fun reset() {
        fromBackground = null
        reCreate = null
    }

    override fun toString(): String {
        return "fromBackground=${fromBackground}, reCreate=${reCreate}"
    }
}
