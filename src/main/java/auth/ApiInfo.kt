package auth

import entry.EntryInfo

/**
 * Names the platform API that a checked call wraps (its class and method in JVM form) and the
 * arguments it is given, as extras of the call's entry.
 */
fun EntryInfo.setApiInfo(className: String, methodName: String, params: Map<String, Any?>? = null) {
    putExtra("api_class", className)
    putExtra("api_method", methodName)
    params?.let { putExtra("api_params", it) }
}
