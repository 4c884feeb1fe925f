/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any params, so no
 * map is returned.
 */
package com.bytedance.ies.dalnelio.model.results

class XLoginMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(params: XLoginMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
