package pigeon.service

/** A conversation's read index, as the history read-index service keeps it (-1: none). */
typealias PigeonId = Long

interface PigeonUidBinder {
    fun bindPigeonUid(conversationId: String, pigeonUid: String)

    fun getPigeonUid(conversationId: String): PigeonId

    /**
     * Async form of getPigeonUid that also takes a pigeonUid.
     */
    suspend fun fetchPigeonUid(conversationId: String, pigeonUid: String): PigeonId
}
