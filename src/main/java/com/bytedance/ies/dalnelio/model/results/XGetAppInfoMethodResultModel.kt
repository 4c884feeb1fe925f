/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException whatever it is given,
 * so no map comes back.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetAppInfoMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetAppInfoMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
