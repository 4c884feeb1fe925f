/*
 * Subclasses XBaseResultModel; companion convert throws NullPointerException whatever instance is
 * passed, so no map is ever returned.
 */
package com.bytedance.ies.dalnelio.model.results

class XCheckPermissionMethodResultModel : XBaseResultModel() {
    companion object {
        fun convert(data: XCheckPermissionMethodResultModel): Map<String, Any?>? {
            throw NullPointerException()
        }
    }
}
