/*
 * Supplies field definitions for the "app2app" trigger: contains and query look a key up in a
 * fixed two-entry map, so any other key gives false or null.
 */
package com.bytedance.ixnevik.app2app

import app.define.FieldDefine
import app.define.FieldSource
import bridge.value.FieldValueType
import com.bytedance.ixnevik.core.event.config.IxnevikFieldDefineProvider
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
class App2AppFieldDefineProvider : IxnevikFieldDefineProvider {
    /**
     * Both keys map to identical definitions: source CallSite, string value type and
     * "/data/extra".
     */
    private val fieldDefinitions = mapOf(
        "app2app_params" to FieldDefine(FieldSource.CallSite, FieldValueType.String, "/data/extra"),
        "call_site" to FieldDefine(FieldSource.CallSite, FieldValueType.String, "/data/extra"),
    )

    override fun contains(key: String): Boolean =
        fieldDefinitions.containsKey(key)

    override fun query(key: String): FieldDefine? =
        fieldDefinitions[key]

    override fun triggerBiz(): String = "app2app"

    companion object {
    }
}
