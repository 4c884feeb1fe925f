/*
 * Declares callbacks bracketing an API call by id, plus a depth query.
 */
package com.bytedance.pumbaa.inventory

interface ApiCallingReporter {
    fun getCallingDepth(): Int
    fun onCallingStart(apiId: Int, extra: MutableMap<String, Any?>)
    fun onCallingEnd(apiId: Int, extra: MutableMap<String, Any?>)
}
