/*
 * Supplies field definitions for events whose business is "Apicalling". Each key maps to a
 * FieldDefine giving a call-site source, a value type and a data path. contains and query look
 * keys up in that fixed map, so unknown keys give false or null. The call-site keys
 * contact_permission and query_uri, which ApiCallingActionNewArchInvoker attaches, have matching
 * String and StringArray types here.
 */
package com.bytedance.ixnevik.inventory

import com.bytedance.ixnevik.core.event.config.IxnevikFieldDefineProvider
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import app.define.FieldDefine
import app.define.FieldSource
import bridge.value.FieldValueType

@ServiceImpl
class ApiCallingFieldDefineProvider : IxnevikFieldDefineProvider {
    override fun triggerBiz() = "Apicalling"

    /**
     * contact_permission is the only entry mapped to "/data/category"; every other entry uses
     * "/data/extra".
     */
    private val fieldDefines: Map<String, FieldDefine> = mapOf(
        "contact_permission" to FieldDefine(FieldSource.CallSite, FieldValueType.String, "/data/category"),
        "query_uri" to FieldDefine(FieldSource.CallSite, FieldValueType.StringArray, "/data/extra"),
        "call_site" to FieldDefine(FieldSource.CallSite, FieldValueType.String, "/data/extra"),
        "cert_token" to FieldDefine(FieldSource.CallSite, FieldValueType.String, "/data/extra"),
        "cookie_params" to FieldDefine(FieldSource.CallSite, FieldValueType.String, "/data/extra"),
        "permission" to FieldDefine(FieldSource.CallSite, FieldValueType.StringArray, "/data/extra")
    )
    override fun contains(key: String): Boolean {
        return key in fieldDefines

    }

    override fun query(key: String): FieldDefine? {
        return fieldDefines[key]
    }

    companion object
}
