/*
 * Subclasses XBaseResultModel; companion convert ignores its argument and always returns a fresh,
 * empty LinkedHashMap.
 */
package com.bytedance.ies.dalnelio.model.results

class XMakePhoneCallMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XMakePhoneCallMethodResultModel): Map<String, Any?> {
            return LinkedHashMap()
        }
    }
}
