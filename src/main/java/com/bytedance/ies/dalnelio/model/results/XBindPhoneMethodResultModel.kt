/*
 * Subclasses XBaseResultModel; its companion convert throws NullPointerException for any input,
 * returning no map.
 */
package com.bytedance.ies.dalnelio.model.results

class XBindPhoneMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XBindPhoneMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
