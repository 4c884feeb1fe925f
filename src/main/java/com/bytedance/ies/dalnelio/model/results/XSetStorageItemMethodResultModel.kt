/*
 * Result model built on XBaseResultModel whose companion convert returns an empty mutable map,
 * although its return type permits null.
 */
package com.bytedance.ies.dalnelio.model.results

class XSetStorageItemMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XSetStorageItemMethodResultModel): MutableMap<String, Any>? {
            return mutableMapOf()
        }
    }
}
