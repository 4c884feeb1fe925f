/*
 * Result model built on XBaseResultModel whose companion convert returns an empty mutable map,
 * although its return type permits null.
 */
package com.bytedance.ies.dalnelio.model.results

class XShowToastMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XShowToastMethodResultModel): MutableMap<String, Any>? {
            return mutableMapOf()
        }
    }
}
