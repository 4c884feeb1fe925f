/*
 * Result model built on XBaseResultModel; its companion convert creates a mutable map and passes
 * it through an empty apply block, so the map it returns is empty.
 */
package com.bytedance.ies.dalnelio.model.results

class XShowLoadingMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XShowLoadingMethodResultModel): MutableMap<String, Any> {
            return mutableMapOf<String, Any>().apply {
            }
        }
    }
}
