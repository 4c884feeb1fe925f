/*
 * Process-wide time zone name, null until the first setTimeZoneName; observers get the latest
 * value and each later change.
 */
package app.update3

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object TimeZoneHolder {
    private val timeZoneName = MutableStateFlow<String?>(null)
    fun observeTimeZoneName(): StateFlow<String?> = timeZoneName
    fun setTimeZoneName(timeZoneName: String) {
        this.timeZoneName.value = timeZoneName
    }
}
