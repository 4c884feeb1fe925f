/*
 * Classifies raw app event type strings into three enum values.
 */
package appevent

enum class AppEventType {
    MOBILE_APP_INSTALL, CUSTOM, OTHER;

    companion object {
        fun fromRawValue(rawValue: String): AppEventType {
            // Exact, case-sensitive match; unknown strings become OTHER.
            return when (rawValue) {
                "MOBILE_APP_INSTALL" -> MOBILE_APP_INSTALL
                "CUSTOM_APP_EVENTS" -> CUSTOM
                else -> OTHER
            }
        }
    }
}
