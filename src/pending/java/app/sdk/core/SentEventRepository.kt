package app.sdk.core

class SentEventRepository(private val sentEventDao: SentEventDao) : EventRepository {
    private val tag = SentEventRepository::class.simpleName
    override suspend fun addSentEvent(sentEvent: SentEvent) {
        // Any DAO failure is logged with its cause and then rethrown as ErrorAdd, so callers see
        // one exception type.
        runCatching {
            sentEventDao.insert(sentEvent.faceSentEvent())
        }.onFailure {
            Logger2.logWarning("SentEvent add error", tag, it)
            throw ErrorAdd()
        }
    }
}
