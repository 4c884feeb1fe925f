package app.sdk.core

import ttp.orbu.sdk.repository.model.DBEventSent

internal class SentEventRepository(private val sentEventDao: SentEventDao) {
    private val tag = SentEventRepository::class.simpleName
    suspend fun addSentEvent(sentEvent: SentEvent) {
        // Any DAO failure is logged with its cause and then rethrown as SaveFailure, so callers see
        // one exception type.
        runCatching {
            sentEventDao.insert(sentEvent.faceSentEvent())
        }.onFailure {
            Logger2.logWarning("SentEvent add error", tag, it)
            throw Failure.SaveFailure()
        }
    }

    sealed class Failure : BaseException2() {
        class SaveFailure : Failure()
    }
}

/**
 * The kind's row keeps the time of its last sent event in milliseconds.
 */
private fun SentEvent.faceSentEvent() = DBEventSent(kind, lastSentDate.time)
