package app.sdk.core

import java.util.UUID
import ttp.orbu.sdk.repository.model.DBEvent

class EventRepository(
     val eventsDao: EventDao,
     val eventsRegistry: EventMapper2
) : ItemRepository {

    override fun getNames(): List<String> {
        // Read failures give an empty list rather than an exception.
        return runOrDefault(eventsDao::getAllKinds, emptyList())
    }

    override fun countByName(kind: String): Int {
        // Null or failed counts both become 0.
        return runOrDefaultArg(eventsDao::countByKind, kind, 0) ?: 0
    }

    override fun findPage(i: Int, kind: String): List<EventRecord<out Identifiable>> {
        val result = runOrDefaultPair(
            eventsDao::getByKind,
            kind, i,
            emptyList<DBEvent>()
        )

        // Every row must map to an event; an unmapped kind throws instead of being dropped.
        return result?.map { item -> toTtpEvent(item) } ?: emptyList()
    }

    private fun toTtpEvent(item: DBEvent): EventRecord<out Identifiable> {
        return eventsRegistry.map(item)
            ?: throw IllegalStateException("TtpEvent factory not found")
    }

    override fun deleteByUuid(key: UUID): Boolean {
        // True only when at least one row was deleted.
        return (runOrDefaultArgOrNull(eventsDao::delete, key) ?: 0) > 0
    }

    override fun set(value: EventRecord<out Identifiable>): Boolean {
        val dbEvent = toDbEvent(value)

        val result = runOrDefaultArgOrNull(eventsDao::set, dbEvent)

        // A null result counts as -1, so a failed write returns false.
        return (result ?: -1L) > 0L
    }
}
