/*
 * Service contract that lists time zones and suspends while one is saved.
 */
package app.timezone

import repository.BaseService

interface TimeZoneOperator : BaseService {
    fun getTimeZones(): List<TimeZoneItem>
    suspend fun updateTimeZone(timeZone: String): Boolean
}
