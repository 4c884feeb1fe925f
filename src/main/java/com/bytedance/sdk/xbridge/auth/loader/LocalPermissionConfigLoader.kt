/*
 * Reads a stored permission-config string from the provider's storage and wraps its parsed object
 * under "data", returning null when the entry is missing or unparseable.
 */
package com.bytedance.sdk.xbridge.auth.loader

import cm0.PermissionConfigLoader
import org.json.JSONObject

class LocalPermissionConfigLoader : PermissionConfigLoader() {

    override fun fetchConfig(): JSONObject? {
        val json = provider?.storage
            ?.getEntry("com.bytedance.sdk.xbridge.protocol.permission.permission_config_response")
            ?.value ?: return null
        return runCatching {
            JSONObject().put("data", JSONObject(json))
        }.getOrNull()
    }
}
