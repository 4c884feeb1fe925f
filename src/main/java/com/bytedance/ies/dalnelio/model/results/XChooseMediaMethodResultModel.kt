/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any input, never
 * producing a result map.
 */
package com.bytedance.ies.dalnelio.model.results

class XChooseMediaMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XChooseMediaMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
