package app.sdk.core

import java.util.UUID

/**
 * The stored events waiting to be sent, by kind (an event's session id): added when due by their
 * reporting frequency, counted, fetched in batches and deleted once sent.
 */
interface CampaignStore {
    suspend fun countItems(type: String): Int

    /**
     * Adds the event to the store.
     */
    suspend fun remove(event: EventRecord<out Identifiable>)

    /**
     * Deletes the event with this id; true when one was deleted.
     */
    suspend fun exists(id: UUID): Boolean

    suspend fun listKeys(): List<String>

    suspend fun fetchItems(kind: String, limit: Int): List<EventRecord<out Identifiable>>

    /**
     * Whether the event is due to be reported by its reporting frequency.
     */
    suspend fun contains(record: EventRecord<out Identifiable>): Boolean

    /**
     * Each store operation fails with its own kind, keeping the store's error as the throwable.
     */
    sealed class Failure(val throwable: Throwable) : BaseException2(throwable.message) {
        class TimeoutFailure(throwable: Throwable) : Failure(throwable)
        class NetworkFailure(throwable: Throwable) : Failure(throwable)
        class IoFailure(throwable: Throwable) : Failure(throwable)
        class ParseFailure(throwable: Throwable) : Failure(throwable)
        class StorageFailure(throwable: Throwable) : Failure(throwable)
        class UnknownFailure(throwable: Throwable) : Failure(throwable)
    }
}
