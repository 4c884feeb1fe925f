/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any input,
 * returning no map at all.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetAPIParamsMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetAPIParamsMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
