/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException for any input, so no
 * map is returned.
 */
package com.bytedance.ies.dalnelio.model.results

class XGetSettingsMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XGetSettingsMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
