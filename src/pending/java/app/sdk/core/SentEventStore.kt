package app.sdk.core

internal class SentEventStore(
    private val sentEventDao: SentEventDao
) : SentEventRepository {

    /**
     * A null result from the executor counts as nothing deleted, so the call returns false.
     */
    override fun deleteByKey(key: String): Boolean =
        (DaoExecutor.execute(sentEventDao::delete, key) ?: 0) > 0

    override fun findByKey(type: String): SentEvent? =
        DaoExecutor.execute(sentEventDao::getLastEventByType, type)?.toSentEvent()

    override fun set(value: SentEvent): Boolean =
        (DaoExecutor.execute(sentEventDao::set, value.toDbEvent()) ?: -1L) > 0L
}
