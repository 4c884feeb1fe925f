/*
 * Carries nullable user and device identifiers plus free-form extra info.
 */
package app.sdk.core

data class UserContext constructor(
    val region: String?,
    val userId: String?,
    val deviceId: String?,
    val userAction: String?,
    val extraInfo: Map<String, Any>
)
