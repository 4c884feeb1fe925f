/*
 * Presents the events DAO as an ItemRepository. Every DAO call is wrapped in runCatching, so a
 * storage error becomes an empty list, zero or false instead of an exception. Stored events come
 * back through the mapper.
 */
package app.sdk.core

import java.util.UUID
import ttp.orbu.sdk.repository.model.DBEvent

class EventRepository(
     val eventsDao: EventDao,
     val eventsRegistry: EventMapper2
) : ItemRepository {

    override fun getNames(): List<String> {
        return runCatching { eventsDao.getKinds() }.getOrDefault(emptyList())
    }

    override fun countByName(kind: String): Int {
        // Failed counts become 0.
        return runCatching { eventsDao.countByKind(kind) }.getOrDefault(0)
    }

    override fun findPage(i: Int, kind: String): List<EventRecord<out Identifiable>> {
        val result = runCatching { eventsDao.getBatch(kind, i) }.getOrDefault(emptyList<DBEvent>())

        return result.map { item -> toTtpEvent(item) }
    }

    /**
     * A mapper miss is not caught here, so it throws out of findPage.
     */
    private fun toTtpEvent(item: DBEvent): EventRecord<out Identifiable> {
        return eventsRegistry.map(item)
            ?: throw IllegalStateException("TtpEvent factory not found")
    }

    override fun deleteById(key: UUID): Boolean {
        return (runCatching { eventsDao.deleteById(key) }.getOrNull() ?: 0) > 0
    }

    override fun set(value: EventRecord<out Identifiable>): Boolean {
        val dbEvent = value.toDbEvent()

        val result = runCatching { eventsDao.insert(dbEvent) }.getOrNull()

        // A failed insert becomes -1, so only a positive row id counts as success.
        return (result ?: -1L) > 0L
    }
}
