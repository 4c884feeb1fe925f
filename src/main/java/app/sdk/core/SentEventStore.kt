/*
 * Adapts SentEventDao to ConfigRepository, turning a DAO exception into false or null instead of
 * letting it propagate.
 */
package app.sdk.core

import java.util.Date
import ttp.orbu.sdk.repository.model.DBEventSent

internal class SentEventStore(
    private val sentEventDao: SentEventDao
) : ConfigRepository {

    /**
     * A failed DAO call counts as nothing deleted, so the call returns false.
     */
    override fun deleteById(key: String): Boolean =
        (runCatching { sentEventDao.deleteById(key) }.getOrNull() ?: 0) > 0

    /**
     * The last-sent date is stored as epoch milliseconds and rebuilt into a Date here.
     */
    override fun findByKey(type: String): SentEvent? =
        runCatching { sentEventDao.getById(type) }.getOrNull()
            ?.let { SentEvent(it.kind, Date(it.lastSentDate)) }

    /**
     * Insert succeeds only when the returned row id is positive; a thrown failure maps to -1 and
     * so returns false.
     */
    override fun set(value: SentEvent): Boolean =
        (runCatching { sentEventDao.insert(DBEventSent(value.kind, value.lastSentDate.time)) }.getOrNull() ?: -1L) > 0L
}
