package pigeon.service

interface PigeonUidBinder {
    fun bindPigeonUid(conversationId: String, pigeonUid: String)

    fun getPigeonUid(conversationId: String): PigeonId

    /**
     * Async form of getPigeonUid that also takes a pigeonUid.
     */
    suspend fun fetchPigeonUid(conversationId: String, pigeonUid: String): PigeonId
}
