/*
 * Timezone name parameter whose every call returns an empty string.
 */
package app.common

/**
 * 空时区name
 */
class EmptyTimezoneNameParam : TimezoneNameParam {
    override fun get(): String {
        return ""
    }

}
