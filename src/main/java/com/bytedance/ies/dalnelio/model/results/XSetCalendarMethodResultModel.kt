/*
 * Result model built on XBaseResultModel, with a companion convert declared to map an instance
 * into a non-null mutable map.
 */
package com.bytedance.ies.dalnelio.model.results

class XSetCalendarMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XSetCalendarMethodResultModel): MutableMap<String, Any> {
            mutableMapOf<String, Any>()
            throw NullPointerException()
        }
    }
}
