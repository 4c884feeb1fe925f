/*
 * Declares suspending lookup, insert and delete operations on stored TtpUser records. It also
 * defines a sealed set of failures, one for each kind of store operation.
 */
package app.sdk.core

interface RecordStore {

    suspend fun findFirst(): TtpUser?

    suspend fun findById(userId: String?): TtpUser?

    suspend fun findAll(): List<TtpUser>

    suspend fun insert(user: TtpUser)

    suspend fun delete(user: TtpUser)


    /**
     * Each subclass wraps a Throwable and passes only that Throwable's message to the
     * BaseException2 constructor.
     */
    sealed class RecordStoreException(cause: Throwable) : BaseException2(cause.message) {

        class OpenFailure(throwable: Throwable) : RecordStoreException(throwable)
        class QueryFailure(throwable: Throwable) : RecordStoreException(throwable)
        class ReadFailure(throwable: Throwable) : RecordStoreException(throwable)
        class WriteFailure(throwable: Throwable) : RecordStoreException(throwable)
        class DeleteFailure(throwable: Throwable) : RecordStoreException(throwable)
    }
}
