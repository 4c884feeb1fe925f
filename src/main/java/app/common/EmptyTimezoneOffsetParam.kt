/*
 * Timezone offset parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空时区offset
 */
class EmptyTimezoneOffsetParam : TimezoneOffsetParam {
    override fun get(): String {
        return ""
    }

}
